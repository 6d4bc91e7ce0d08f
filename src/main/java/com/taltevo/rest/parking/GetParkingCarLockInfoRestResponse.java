/*
 * Wraps the reply of /parking/getParkingCarLockInfo with one ParkingCarLockInfoDTO payload.
 * getResponse returns null until setResponse has stored one.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /parking/getParkingCarLockInfo.
 */
public class GetParkingCarLockInfoRestResponse extends RestResponseBase {
    private ParkingCarLockInfoDTO response;

    public ParkingCarLockInfoDTO getResponse() {
        return response;
    }

    public void setResponse(ParkingCarLockInfoDTO response) {
        this.response = response;
    }
}
