/*
 * Holds the request of a pay order call. It carries the chosen payment type with its
 * method-specific parameters, the commit token, nonce and timestamp that identify the committed
 * order, and a signature. Every field is a reference type, so any field left unset stays null.
 */
package com.taltevo.pay.order;

import java.util.Map;

/**
 * Pays a committed order with one payment method; signed over its own fields.
 */
public class PayOrderCommand {
    private Integer paymentType;
    /**
     * Free-form string pairs for the chosen payment method; this class does not fix their keys.
     */
    private Map<String, String> paymentParams;
    private String orderCommitToken;
    private String orderCommitNonce;
    private Long orderCommitTimestamp;
    /**
     * Set last, after the other fields hold their final values, because a signature over the
     * fields no longer matches once any of them changes.
     */
    private String commitSignature;

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    public Map<String, String> getPaymentParams() {
        return paymentParams;
    }

    public void setPaymentParams(Map<String, String> paymentParams) {
        this.paymentParams = paymentParams;
    }

    public String getOrderCommitToken() {
        return orderCommitToken;
    }

    public void setOrderCommitToken(String orderCommitToken) {
        this.orderCommitToken = orderCommitToken;
    }

    public String getOrderCommitNonce() {
        return orderCommitNonce;
    }

    public void setOrderCommitNonce(String orderCommitNonce) {
        this.orderCommitNonce = orderCommitNonce;
    }

    public Long getOrderCommitTimestamp() {
        return orderCommitTimestamp;
    }

    public void setOrderCommitTimestamp(Long orderCommitTimestamp) {
        this.orderCommitTimestamp = orderCommitTimestamp;
    }

    public String getCommitSignature() {
        return commitSignature;
    }

    public void setCommitSignature(String commitSignature) {
        this.commitSignature = commitSignature;
    }
}
