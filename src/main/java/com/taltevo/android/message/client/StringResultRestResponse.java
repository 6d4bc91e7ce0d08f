package com.taltevo.android.message.client;

import com.taltevo.rest.RestResponseBase;

/**
 * A REST reply whose response part is a plain string (a result text or token).
 */
public class StringResultRestResponse extends RestResponseBase {
    private String response;

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
