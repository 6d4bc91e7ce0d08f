/*
 * Carries one OrganizationMemberInsurancesDTO as the reply payload, alongside the fields inherited
 * from RestResponseBase.
 */
package com.taltevo.rest.organization;

import com.taltevo.rest.RestResponseBase;

/**
 * <ul>
 * <li>response: {@link com.taltevo.rest.organization.OrganizationMemberInsurancesDTO}</li>
 * </ul>
 **/
public class AddOrganizationMemberInsurancesRestResponse extends RestResponseBase {

    /**
     * Null after the no-argument constructor until setResponse is called; getResponse returns the
     * stored reference, not a copy.
     */
    private OrganizationMemberInsurancesDTO response;

    public AddOrganizationMemberInsurancesRestResponse(){}

    public OrganizationMemberInsurancesDTO getResponse() {
        return response;
    }

    public void setResponse(OrganizationMemberInsurancesDTO response) {
        this.response = response;
    }
}
