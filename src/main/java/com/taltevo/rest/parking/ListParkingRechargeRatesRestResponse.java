/*
 * Wraps a list of ParkingRechargeRateDTO in the RestResponseBase envelope; the setter stores the
 * reference it receives and the getter returns it unchanged.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * The answer of the recharge rate list call.
 */
public class ListParkingRechargeRatesRestResponse extends RestResponseBase {
    private List<ParkingRechargeRateDTO> response;

    public List<ParkingRechargeRateDTO> getResponse() {
        return response;
    }

    public void setResponse(List<ParkingRechargeRateDTO> response) {
        this.response = response;
    }
}
