/*
 * Carries one OrganizationMemberEducationsDTO as the reply payload, in addition to the fields
 * inherited from RestResponseBase.
 */
package com.taltevo.rest.organization;

import com.taltevo.rest.RestResponseBase;

/**
 * <ul>
 * <li>response: {@link com.taltevo.rest.organization.OrganizationMemberEducationsDTO}</li>
 * </ul>
 **/
public class AddOrganizationMemberEducationsRestResponse extends RestResponseBase {

    /**
     * Null after construction until setResponse runs; the getter returns the stored reference
     * unchanged, never a copy.
     */
    private OrganizationMemberEducationsDTO response;

    public AddOrganizationMemberEducationsRestResponse(){}

    public OrganizationMemberEducationsDTO getResponse() {
        return response;
    }

    public void setResponse(OrganizationMemberEducationsDTO response) {
        this.response = response;
    }
}
