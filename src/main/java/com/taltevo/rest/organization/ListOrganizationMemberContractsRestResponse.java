/*
 * Carries a list of OrganizationMemberContractsDTO entries as the reply payload, on top of the
 * fields inherited from RestResponseBase.
 */
package com.taltevo.rest.organization;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * <ul>
 * <li>response: {@link com.taltevo.rest.organization.OrganizationMemberContractsDTO}</li>
 * </ul>
 **/
public class ListOrganizationMemberContractsRestResponse extends RestResponseBase {

    /**
     * Null until set, and nothing here turns null into an empty list; the list is stored and
     * returned by reference, so edits through either side are shared.
     */
    private List<OrganizationMemberContractsDTO> response;

    public ListOrganizationMemberContractsRestResponse(){}

    public List<OrganizationMemberContractsDTO> getResponse() {
        return response;
    }

    public void setResponse(List<OrganizationMemberContractsDTO> response) {
        this.response = response;
    }
}
