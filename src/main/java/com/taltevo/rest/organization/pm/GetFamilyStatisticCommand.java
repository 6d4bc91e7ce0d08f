package com.taltevo.rest.organization.pm;

/**
 * The parameters of a get family statistic request.
 */
public class GetFamilyStatisticCommand {

}
