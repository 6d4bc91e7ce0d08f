package com.taltevo.rest.organization;

/**
 * An organization member insurances as the server describes it.
 */
public class OrganizationMemberInsurancesDTO {

}
