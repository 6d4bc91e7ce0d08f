package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of the temporary parking fee query.
 */
public class GetParkingTempFeeRestResponse extends RestResponseBase {
    private ParkingTempFeeDTO response;

    public ParkingTempFeeDTO getResponse() {
        return response;
    }

    public void setResponse(ParkingTempFeeDTO response) {
        this.response = response;
    }
}
