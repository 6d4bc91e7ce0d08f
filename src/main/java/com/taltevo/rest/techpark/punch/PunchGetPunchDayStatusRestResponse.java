/*
 * Wraps a GetPunchDayStatusResponse as the payload beside whatever RestResponseBase carries; it is
 * null until setResponse is called.
 */
package com.taltevo.rest.techpark.punch;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /techpark/punch/getPunchDayStatus.
 */
public class PunchGetPunchDayStatusRestResponse extends RestResponseBase {
    private GetPunchDayStatusResponse response;

    public GetPunchDayStatusResponse getResponse() {
        return response;
    }

    public void setResponse(GetPunchDayStatusResponse response) {
        this.response = response;
    }
}
