/*
 * Carries one OrganizationMemberWorkExperiencesDTO as the reply payload, in addition to whatever
 * RestResponseBase already holds for every response.
 */
package com.taltevo.rest.organization;

import com.taltevo.rest.RestResponseBase;

/**
 * <ul>
 * <li>response: {@link com.taltevo.rest.organization.OrganizationMemberWorkExperiencesDTO}</li>
 * </ul>
 **/
public class AddOrganizationMemberWorkExperiencesRestResponse extends RestResponseBase {

    /**
     * Left null by the no-argument constructor until setResponse is called; the getter returns
     * this exact reference, not a copy.
     */
    private OrganizationMemberWorkExperiencesDTO response;

    public AddOrganizationMemberWorkExperiencesRestResponse(){}

    public OrganizationMemberWorkExperiencesDTO getResponse() {
        return response;
    }

    public void setResponse(OrganizationMemberWorkExperiencesDTO response) {
        this.response = response;
    }
}
