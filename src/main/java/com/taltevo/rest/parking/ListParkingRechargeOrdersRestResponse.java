/*
 * Wraps a list of ParkingRechargeOrderDTO in the RestResponseBase envelope; each entry carries
 * plate, price, delay, status and error text, and the list may be null.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * The answer of /parking/listParkingRechargeOrders: the user's recharge orders.
 */
public class ListParkingRechargeOrdersRestResponse extends RestResponseBase {
    private List<ParkingRechargeOrderDTO> response;

    public List<ParkingRechargeOrderDTO> getResponse() {
        return response;
    }

    public void setResponse(List<ParkingRechargeOrderDTO> response) {
        this.response = response;
    }
}
