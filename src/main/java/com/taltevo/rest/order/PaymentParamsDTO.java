package com.taltevo.rest.order;

/**
 * The extra parameters a payment method sends with its pay order call.
 */
public class PaymentParamsDTO {
    private String payType;
    private String acct;

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getAcct() {
        return acct;
    }

    public void setAcct(String acct) {
        this.acct = acct;
    }
}
