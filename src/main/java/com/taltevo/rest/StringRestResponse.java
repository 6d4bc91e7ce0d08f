/*
 * Adds a String payload to the common REST envelope; read it only after checking the inherited
 * errorCode.
 */
package com.taltevo.rest;

public class StringRestResponse extends RestResponseBase {
    private String response;

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
