/*
 * Wraps a list of ParkingCardRequestTypeDTO, each a card type id and name, in the RestResponseBase
 * envelope; the list is stored as passed, null included.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * The answer of /parking/listParkingCardRequestTypes.
 */
public class ListParkingCardRequestTypesRestResponse extends RestResponseBase {
    private List<ParkingCardRequestTypeDTO> response;

    public List<ParkingCardRequestTypeDTO> getResponse() {
        return response;
    }

    public void setResponse(List<ParkingCardRequestTypeDTO> response) {
        this.response = response;
    }
}
