/*
 * RestResponseBase subclass holding one ServiceAllianceDTO as its response; the accessors store
 * and return the same reference, which is null before any set.
 */
package com.taltevo.rest.yellowPage;

import com.taltevo.rest.RestResponseBase;

/**
 * REST envelope of the getServiceAlliance answer.
 */
public class GetServiceAllianceRestResponse extends RestResponseBase {
    private ServiceAllianceDTO response;

    public ServiceAllianceDTO getResponse() {
        return response;
    }

    public void setResponse(ServiceAllianceDTO response) {
        this.response = response;
    }
}
