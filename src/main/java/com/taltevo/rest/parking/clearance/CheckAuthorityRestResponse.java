package com.taltevo.rest.parking.clearance;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /clearance/checkAuthority: 1 when the user may apply for vehicle releases, 0 otherwise.
 */
public class CheckAuthorityRestResponse extends RestResponseBase {
    private Byte response;

    public Byte getResponse() {
        return response;
    }

    public void setResponse(Byte response) {
        this.response = response;
    }
}
