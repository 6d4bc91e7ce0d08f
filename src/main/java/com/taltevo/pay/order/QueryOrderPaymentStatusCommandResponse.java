package com.taltevo.pay.order;

/**
 * The payment status of an order; a payStatus of 1 means paid.
 */
public class QueryOrderPaymentStatusCommandResponse {
    private Integer payStatus;

    public Integer getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }
}
