/*
 * Holds the request of a payment status query: the commit token, nonce and timestamp of the
 * committed order plus a signature. Each field stays null until it is set.
 */
package com.taltevo.pay.order;

/**
 * Asks for the payment status of a committed order; signed over its own fields.
 */
public class QueryOrderPaymentStatusCommand {
    private String orderCommitToken;
    private String orderCommitNonce;
    private Long orderCommitTimestamp;
    /**
     * Fill this in after the three order fields, because a signature computed over them no longer
     * matches once any of them changes.
     */
    private String querySignature;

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

    public String getQuerySignature() {
        return querySignature;
    }

    public void setQuerySignature(String querySignature) {
        this.querySignature = querySignature;
    }
}
