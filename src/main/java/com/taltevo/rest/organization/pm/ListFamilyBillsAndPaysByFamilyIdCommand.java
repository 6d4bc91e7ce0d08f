package com.taltevo.rest.organization.pm;

/**
 * The parameters of a list family bills and pays by family id request.
 */
public class ListFamilyBillsAndPaysByFamilyIdCommand {

}
