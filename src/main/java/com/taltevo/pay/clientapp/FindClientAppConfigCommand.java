/*
 * Request payload for looking up a client app's configuration for one payment type, with account
 * data inherited from AccountBaseCommand.
 */
package com.taltevo.pay.clientapp;

import com.taltevo.pay.base.AccountBaseCommand;

import javax.validation.constraints.NotNull;

/**
 * <ul>
 * <li>clientAppId: ClientApp ID</li>
 * <li>paymentType: 支付方式</li>
 * </ul>
 */
public class FindClientAppConfigCommand extends AccountBaseCommand {

    @NotNull
    private Long                clientAppId;
    @NotNull
    private Integer             paymentType;

    /**
     * @see FindClientAppConfigCommand#clientAppId
     */
    public Long getClientAppId() {
        return clientAppId;
    }

    /**
     * @see FindClientAppConfigCommand#clientAppId
     */
    public void setClientAppId(Long clientAppId) {
        this.clientAppId = clientAppId;
    }

    /**
     * @see FindClientAppConfigCommand#paymentType
     */
    public Integer getPaymentType() {
        return paymentType;
    }

    /**
     * @see FindClientAppConfigCommand#paymentType
     */
    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

}
