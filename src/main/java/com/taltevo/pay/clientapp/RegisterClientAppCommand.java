/*
 * Request payload for registering a new client app under an account, carrying its name and an
 * optional paymentSignKey string.
 */
package com.taltevo.pay.clientapp;

import com.taltevo.pay.base.AccountBaseCommand;

import javax.validation.constraints.NotNull;

/**
 * <ul>
 * <li>name: 系统名称</li>
 * <li>paymentSignKey: paymentSignKey</li>
 * </ul>
 */
public class RegisterClientAppCommand extends AccountBaseCommand {
    /**
     * name must be non-null to pass validation; no length or blank check is applied here.
     */
    @NotNull
    private String              name;
    /**
     * Optional and unconstrained; null passes validation.
     */
    private String              paymentSignKey;

    /**
     * @see RegisterClientAppCommand#name
     */
    public String getName() {
        return name;
    }

    /**
     * @see RegisterClientAppCommand#name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @see RegisterClientAppCommand#paymentSignKey
     */
    public String getPaymentSignKey() {
        return paymentSignKey;
    }

    /**
     * @see RegisterClientAppCommand#paymentSignKey
     */
    public void setPaymentSignKey(String paymentSignKey) {
        this.paymentSignKey = paymentSignKey;
    }
}
