/*
 * Wraps one ParkingRechargeOrderDTO in the RestResponseBase envelope, the same order type that
 * ListParkingRechargeOrdersRestResponse carries as a list.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /parking/getRechargeOrderResult.
 */
public class GetRechargeOrderResultRestResponse extends RestResponseBase {
    private ParkingRechargeOrderDTO response;

    public ParkingRechargeOrderDTO getResponse() {
        return response;
    }

    public void setResponse(ParkingRechargeOrderDTO response) {
        this.response = response;
    }
}
