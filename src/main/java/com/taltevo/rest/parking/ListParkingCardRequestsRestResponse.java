/*
 * Wraps a list of ParkingCardRequestDTO in the RestResponseBase envelope, storing the list
 * reference as given without copying it.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * The answer of /parking/listParkingCardRequests: the user's card requests.
 */
public class ListParkingCardRequestsRestResponse extends RestResponseBase {
    private List<ParkingCardRequestDTO> response;

    public List<ParkingCardRequestDTO> getResponse() {
        return response;
    }

    public void setResponse(List<ParkingCardRequestDTO> response) {
        this.response = response;
    }
}
