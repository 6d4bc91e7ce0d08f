/*
 * Wraps a single ParkingRequestCardConfigDTO in the RestResponseBase envelope; the field starts
 * null and holds whatever object the setter last received.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /parking/getParkingRequestCardConfig.
 */
public class GetParkingRequestCardConfigRestResponse extends RestResponseBase {
    private ParkingRequestCardConfigDTO response;

    public ParkingRequestCardConfigDTO getResponse() {
        return response;
    }

    public void setResponse(ParkingRequestCardConfigDTO response) {
        this.response = response;
    }
}
