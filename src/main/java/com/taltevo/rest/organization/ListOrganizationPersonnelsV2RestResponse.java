/*
 * Carries one ListPersonnelsV2CommandResponse as the reply payload, alongside the fields inherited
 * from RestResponseBase.
 */
package com.taltevo.rest.organization;

import com.taltevo.rest.RestResponseBase;

/**
 * <ul>
 * <li>response: 分页返回人员{@link com.taltevo.rest.organization.ListPersonnelsV2CommandResponse}</li>
 * </ul>
 */
public class ListOrganizationPersonnelsV2RestResponse extends RestResponseBase {

    /**
     * The no-argument constructor leaves this null until setResponse runs; getResponse returns the
     * stored object itself, not a copy.
     */
    private ListPersonnelsV2CommandResponse response;

    public ListOrganizationPersonnelsV2RestResponse() {
    }

    public ListPersonnelsV2CommandResponse getResponse() {
        return response;
    }

    public void setResponse(ListPersonnelsV2CommandResponse response) {
        this.response = response;
    }
}
