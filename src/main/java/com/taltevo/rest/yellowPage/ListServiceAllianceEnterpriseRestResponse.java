/*
 * RestResponseBase subclass whose response is a ServiceAllianceListResponse, which bundles a list
 * of ServiceAllianceDTO items with a skipType byte and a nextPageAnchor.
 */
package com.taltevo.rest.yellowPage;

import com.taltevo.rest.RestResponseBase;

/**
 * REST envelope of the listServiceAllianceEnterprise answer.
 */
public class ListServiceAllianceEnterpriseRestResponse extends RestResponseBase {
    private ServiceAllianceListResponse response;

    public ServiceAllianceListResponse getResponse() {
        return response;
    }

    public void setResponse(ServiceAllianceListResponse response) {
        this.response = response;
    }
}
