package com.taltevo.rest.techpark.punch;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /techpark/punch/checkPunchAdmin: 1 when the user may set the punch rule's places, 0 otherwise.
 */
public class PunchCheckPunchAdminRestResponse extends RestResponseBase {
    private Byte response;

    public Byte getResponse() {
        return response;
    }

    public void setResponse(Byte response) {
        this.response = response;
    }
}
