/*
 * Wraps the reply of /parking/getFreeSpaceNum with one ParkingFreeSpaceNumDTO payload, which is
 * null until setResponse stores it.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /parking/getFreeSpaceNum.
 */
public class GetFreeSpaceNumRestResponse extends RestResponseBase {
    private ParkingFreeSpaceNumDTO response;

    public ParkingFreeSpaceNumDTO getResponse() {
        return response;
    }

    public void setResponse(ParkingFreeSpaceNumDTO response) {
        this.response = response;
    }
}
