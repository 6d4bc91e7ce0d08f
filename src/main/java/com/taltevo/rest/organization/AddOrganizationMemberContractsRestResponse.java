/*
 * Carries one OrganizationMemberContractsDTO as the reply payload, alongside whatever fields
 * RestResponseBase contributes.
 */
package com.taltevo.rest.organization;

import com.taltevo.rest.RestResponseBase;

/**
 * <ul>
 * <li>response: {@link com.taltevo.rest.organization.OrganizationMemberContractsDTO}</li>
 * </ul>
 **/
public class AddOrganizationMemberContractsRestResponse extends RestResponseBase {

    /**
     * Stays null until setResponse is called; getResponse hands back the same object reference,
     * not a copy.
     */
    private OrganizationMemberContractsDTO response;

    public AddOrganizationMemberContractsRestResponse(){}

    public OrganizationMemberContractsDTO getResponse() {
        return response;
    }

    public void setResponse(OrganizationMemberContractsDTO response) {
        this.response = response;
    }
}
