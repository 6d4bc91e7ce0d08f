/*
 * Wraps a GetPrivilegesResponse, whose list holds the privilege codes, in the response field of
 * the RestResponseBase envelope.
 */
package com.taltevo.rest.pmtask;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of the task privilege query.
 */
public class GetPrivilegesRestResponse extends RestResponseBase {
    private GetPrivilegesResponse response;

    public GetPrivilegesResponse getResponse() {
        return response;
    }

    public void setResponse(GetPrivilegesResponse response) {
        this.response = response;
    }
}
