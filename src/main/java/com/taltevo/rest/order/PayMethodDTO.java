/*
 * Describes one payment method in mutable fields with plain accessors, nesting its parameters as a
 * PaymentParamsDTO.
 */
package com.taltevo.rest.order;

/**
 * One payment method offered for a pre-order.
 */
public class PayMethodDTO {
    /**
     * Boxed Integer, so null is distinct from every type number; this class gives no meaning to
     * the numbers.
     */
    private Integer paymentType;
    private String paymentName;
    private String paymentLogo;
    private PaymentParamsDTO paymentParams;
    /**
     * Raw String; this class never parses it into a PaymentExtendInfo, so a malformed value is
     * kept as given.
     */
    private String extendInfo;

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    public String getPaymentName() {
        return paymentName;
    }

    public void setPaymentName(String paymentName) {
        this.paymentName = paymentName;
    }

    public String getPaymentLogo() {
        return paymentLogo;
    }

    public void setPaymentLogo(String paymentLogo) {
        this.paymentLogo = paymentLogo;
    }

    public PaymentParamsDTO getPaymentParams() {
        return paymentParams;
    }

    public void setPaymentParams(PaymentParamsDTO paymentParams) {
        this.paymentParams = paymentParams;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }
}
