/*
 * Wraps the reply of /parking/getOpenCardInfo with one OpenCardInfoDTO payload, which stays null
 * until setResponse is called.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /parking/getOpenCardInfo.
 */
public class GetOpenCardInfoRestResponse extends RestResponseBase {
    private OpenCardInfoDTO response;

    public OpenCardInfoDTO getResponse() {
        return response;
    }

    public void setResponse(OpenCardInfoDTO response) {
        this.response = response;
    }
}
