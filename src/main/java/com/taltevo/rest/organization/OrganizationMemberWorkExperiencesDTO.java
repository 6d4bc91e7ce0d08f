package com.taltevo.rest.organization;

/**
 * An organization member work experiences as the server describes it.
 */
public class OrganizationMemberWorkExperiencesDTO {

}
