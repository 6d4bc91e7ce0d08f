/*
 * Plain holder of two settings, a byte code for the recharge type and a month count, with no
 * validation; both are boxed types and stay null until set.
 */
package com.taltevo.rest.parking;

/**
 * How a requested monthly card is first charged.
 */
public class ParkingRequestCardConfigDTO {
    private Byte requestRechargeType;
    private Integer requestMonthCount;

    public Byte getRequestRechargeType() {
        return requestRechargeType;
    }

    public void setRequestRechargeType(Byte requestRechargeType) {
        this.requestRechargeType = requestRechargeType;
    }

    public Integer getRequestMonthCount() {
        return requestMonthCount;
    }

    public void setRequestMonthCount(Integer requestMonthCount) {
        this.requestMonthCount = requestMonthCount;
    }
}
