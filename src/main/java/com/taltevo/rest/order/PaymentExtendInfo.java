package com.taltevo.rest.order;

/**
 * The extend info of a payment method, kept as JSON in PayMethodDTO.
 */
public class PaymentExtendInfo {
    private String getOrderInfoUrl;

    public String getGetOrderInfoUrl() {
        return getOrderInfoUrl;
    }

    public void setGetOrderInfoUrl(String getOrderInfoUrl) {
        this.getOrderInfoUrl = getOrderInfoUrl;
    }
}
