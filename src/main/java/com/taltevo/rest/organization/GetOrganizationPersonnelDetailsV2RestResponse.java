/*
 * Carries one PersonnelsDetailsV2Response as the reply payload, alongside the fields inherited
 * from RestResponseBase.
 */
package com.taltevo.rest.organization;

import com.taltevo.rest.RestResponseBase;

/**
 * <ul>
 * <li>response: 人员详情view{@link com.taltevo.rest.organization.PersonnelsDetailsV2Response}</li>
 * </ul>
 */
public class GetOrganizationPersonnelDetailsV2RestResponse extends RestResponseBase {

    /**
     * The no-argument constructor leaves this null until setResponse runs; the getter returns the
     * stored object itself, not a copy.
     */
    private PersonnelsDetailsV2Response response;

    public GetOrganizationPersonnelDetailsV2RestResponse() {
    }

    public PersonnelsDetailsV2Response getResponse() {
        return response;
    }

    public void setResponse(PersonnelsDetailsV2Response response) {
        this.response = response;
    }
}
