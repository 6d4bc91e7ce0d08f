/*
 * Wraps the reply of /parking/getCarLocation with one ParkingCarLocationDTO payload, which is null
 * until setResponse stores it.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /parking/getCarLocation.
 */
public class GetCarLocationRestResponse extends RestResponseBase {
    private ParkingCarLocationDTO response;

    public ParkingCarLocationDTO getResponse() {
        return response;
    }

    public void setResponse(ParkingCarLocationDTO response) {
        this.response = response;
    }
}
