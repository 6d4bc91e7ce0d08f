/*
 * Holds one pre-order's commit details and payment methods in mutable fields with plain accessors;
 * every field starts null.
 */
package com.taltevo.rest.order;

import java.util.List;

/**
 * A pre-order: where and with which token the order is committed, and the payment methods on offer.
 */
public class PreOrderDTO {
    private Long orderId;
    /**
     * The commit URL, token, nonce and timestamp are separate fields; nothing here builds one from
     * another or checks them against each other.
     */
    private String orderCommitUrl;
    private String orderCommitToken;
    private String orderCommitNonce;
    /**
     * A boxed Long number, not a Timestamp like the news classes use; the unit is not fixed by
     * this class.
     */
    private Long orderCommitTimestamp;
    /**
     * Named in the singular but holds a list, one PayMethodDTO per method; null when unset,
     * distinct from empty.
     */
    private List<PayMethodDTO> payMethod;

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getOrderCommitUrl() {
        return orderCommitUrl;
    }

    public void setOrderCommitUrl(String orderCommitUrl) {
        this.orderCommitUrl = orderCommitUrl;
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

    public List<PayMethodDTO> getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(List<PayMethodDTO> payMethod) {
        this.payMethod = payMethod;
    }
}
