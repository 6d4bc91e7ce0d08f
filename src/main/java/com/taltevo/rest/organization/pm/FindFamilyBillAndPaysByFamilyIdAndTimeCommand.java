package com.taltevo.rest.organization.pm;

/**
 * The parameters of a find family bill and pays by family id and time request.
 */
public class FindFamilyBillAndPaysByFamilyIdAndTimeCommand {

}
