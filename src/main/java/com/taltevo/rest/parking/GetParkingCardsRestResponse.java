/*
 * Wraps a list of ParkingCardDTO in the shared RestResponseBase envelope; the list is held as
 * given and may be null or empty.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * The answer of /parking/getParkingCards.
 */
public class GetParkingCardsRestResponse extends RestResponseBase {
    private List<ParkingCardDTO> response;

    public List<ParkingCardDTO> getResponse() {
        return response;
    }

    public void setResponse(List<ParkingCardDTO> response) {
        this.response = response;
    }
}
