package com.taltevo.rest.organization;

/**
 * An organization member educations as the server describes it.
 */
public class OrganizationMemberEducationsDTO {

}
