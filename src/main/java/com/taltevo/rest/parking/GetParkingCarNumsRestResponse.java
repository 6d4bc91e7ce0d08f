package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * The answer of /parking/getParkingCarNums: the plate numbers of the user's cars.
 */
public class GetParkingCarNumsRestResponse extends RestResponseBase {
    private List<String> response;

    public List<String> getResponse() {
        return response;
    }

    public void setResponse(List<String> response) {
        this.response = response;
    }
}
