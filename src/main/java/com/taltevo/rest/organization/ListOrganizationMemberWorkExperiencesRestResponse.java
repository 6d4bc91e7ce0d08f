/*
 * Carries a list of OrganizationMemberWorkExperiencesDTO entries as the reply payload, in addition
 * to the fields inherited from RestResponseBase.
 */
package com.taltevo.rest.organization;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * <ul>
 * <li>response: {@link com.taltevo.rest.organization.OrganizationMemberWorkExperiencesDTO}</li>
 * </ul>
 **/
public class ListOrganizationMemberWorkExperiencesRestResponse extends RestResponseBase {

    /**
     * Null until setResponse is called and never defaulted to an empty list; the list is kept by
     * reference, so changes the caller makes afterwards remain visible here.
     */
    private List<OrganizationMemberWorkExperiencesDTO> response;

    public ListOrganizationMemberWorkExperiencesRestResponse(){}

    public List<OrganizationMemberWorkExperiencesDTO> getResponse() {
        return response;
    }

    public void setResponse(List<OrganizationMemberWorkExperiencesDTO> response) {
        this.response = response;
    }
}
