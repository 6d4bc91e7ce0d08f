/*
 * Carries one OrganizationDTO as the reply payload, on top of the fields inherited from
 * RestResponseBase.
 */
package com.taltevo.rest.organization;

import com.taltevo.rest.RestResponseBase;

/**
 * <ul>
 * <li>response: 返回企业信息{@link com.taltevo.rest.organization.OrganizationDTO}</li>
 * </ul>
 *
 **/
public class AddOrganizationPersonnelV2RestResponse extends RestResponseBase {

    /**
     * Null until setResponse is called; getResponse returns the same reference that was stored,
     * without copying.
     */
    private OrganizationDTO response;

    public AddOrganizationPersonnelV2RestResponse() {
    }

    public OrganizationDTO getResponse() {
        return response;
    }

    public void setResponse(OrganizationDTO response) {
        this.response = response;
    }
}
