package com.taltevo.rest.organization;

/**
 * An organization member contracts as the server describes it.
 */
public class OrganizationMemberContractsDTO {

}
