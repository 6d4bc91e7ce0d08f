/*
 * Wraps a single FlowButtonDTO in a response type that extends RestResponseBase.
 */
package com.taltevo.rest.flow;

import com.taltevo.rest.RestResponseBase;

/**
 * REST envelope of the fireButton answer.
 */
public class FireButtonRestResponse extends RestResponseBase {
    private FlowButtonDTO response;

    public FlowButtonDTO getResponse() {
        return response;
    }

    public void setResponse(FlowButtonDTO response) {
        this.response = response;
    }
}
