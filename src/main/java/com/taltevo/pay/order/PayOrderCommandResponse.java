package com.taltevo.pay.order;

/**
 * The pay order answer: the payment type and the third-party pay info (a QR link or WeChat pay JSON).
 */
public class PayOrderCommandResponse {
    private Integer paymentType;
    private String payInfo;

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }
}
