/*
 * Gives the checkin answer an ActivityDTO payload; read it once the inherited errorCode shows 200.
 */
package com.taltevo.rest.activity;

import com.taltevo.rest.RestResponseBase;

/**
 * REST envelope of the checkin answer.
 */
public class CheckinRestResponse extends RestResponseBase {
    private ActivityDTO response;

    public ActivityDTO getResponse() {
        return response;
    }

    public void setResponse(ActivityDTO response) {
        this.response = response;
    }
}
