/*
 * Carries a list of OrganizationMemberEducationsDTO entries as the reply payload, on top of the
 * fields inherited from RestResponseBase.
 */
package com.taltevo.rest.organization;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * <ul>
 * <li>response: {@link com.taltevo.rest.organization.OrganizationMemberEducationsDTO}</li>
 * </ul>
 **/
public class ListOrganizationMemberEducationsRestResponse extends RestResponseBase {

    /**
     * Null until set and never replaced by an empty list here; the same list reference goes in and
     * comes out, so caller edits remain visible.
     */
    private List<OrganizationMemberEducationsDTO> response;

    public ListOrganizationMemberEducationsRestResponse(){}

    public List<OrganizationMemberEducationsDTO> getResponse() {
        return response;
    }

    public void setResponse(List<OrganizationMemberEducationsDTO> response) {
        this.response = response;
    }
}
