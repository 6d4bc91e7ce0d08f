/*
 * RestResponseBase subclass carrying one ServiceAllianceDTO in its response field; it shares that
 * payload type with GetServiceAllianceRestResponse, so both answers decode into the same shape.
 */
package com.taltevo.rest.yellowPage;

import com.taltevo.rest.RestResponseBase;

/**
 * REST envelope of the getServiceAllianceEnterpriseDetail answer.
 */
public class GetServiceAllianceEnterpriseDetailRestResponse extends RestResponseBase {
    private ServiceAllianceDTO response;

    public ServiceAllianceDTO getResponse() {
        return response;
    }

    public void setResponse(ServiceAllianceDTO response) {
        this.response = response;
    }
}
