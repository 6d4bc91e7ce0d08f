/*
 * Puts the request record in the response field on top of the shared RestResponseBase envelope;
 * the field is null until setResponse is called.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /parking/requestParkingCard: the request made.
 */
public class RequestParkingCardRestResponse extends RestResponseBase {
    private ParkingCardRequestDTO response;

    public ParkingCardRequestDTO getResponse() {
        return response;
    }

    public void setResponse(ParkingCardRequestDTO response) {
        this.response = response;
    }
}
