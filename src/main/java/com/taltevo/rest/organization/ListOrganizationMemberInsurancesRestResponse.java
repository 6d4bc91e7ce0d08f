/*
 * Carries a list of OrganizationMemberInsurancesDTO entries as the reply payload, on top of the
 * fields inherited from RestResponseBase.
 */
package com.taltevo.rest.organization;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * <ul>
 * <li>response: {@link com.taltevo.rest.organization.OrganizationMemberInsurancesDTO}</li>
 * </ul>
 **/
public class ListOrganizationMemberInsurancesRestResponse extends RestResponseBase {

    /**
     * Null until set, with no conversion to an empty list; the list is held by reference, so
     * changes made after setResponse show in getResponse.
     */
    private List<OrganizationMemberInsurancesDTO> response;

    public ListOrganizationMemberInsurancesRestResponse(){}

    public List<OrganizationMemberInsurancesDTO> getResponse() {
        return response;
    }

    public void setResponse(List<OrganizationMemberInsurancesDTO> response) {
        this.response = response;
    }
}
