/*
 * Request payload for adding a payment configuration to a client app, on top of whatever account
 * data AccountBaseCommand supplies. The @NotNull constraints only take effect when a Bean
 * Validation validator checks the object; the plain setters accept null.
 */
package com.taltevo.pay.clientapp;

import com.taltevo.pay.base.AccountBaseCommand;

import javax.validation.constraints.NotNull;

/**
 * <ul>
 * <li>clientAppId: ClientApp ID</li>
 * <li>paymentType: 支付方式</li>
 * <li>paymentConfig: 支付配置</li>
 * <li>paymentConfigVersion: 支付配置版本</li>
 * </ul>
 */
public class CreateClientAppConfigCommand extends AccountBaseCommand {
    /**
     * Both clientAppId and paymentType must be non-null to pass validation; the same pair is what
     * FindClientAppConfigCommand requires.
     */
    @NotNull
    private Long                clientAppId;
    @NotNull
    private Integer             paymentType;
    /**
     * The configuration text and its version carry no constraint, so a command may be built with
     * either left null.
     */
    private String              paymentConfig;
    private Integer             paymentConfigVersion;

    /**
     * @see CreateClientAppConfigCommand#clientAppId
     */
    public Long getClientAppId() {
        return clientAppId;
    }

    /**
     * @see CreateClientAppConfigCommand#clientAppId
     */
    public void setClientAppId(Long clientAppId) {
        this.clientAppId = clientAppId;
    }

    /**
     * @see CreateClientAppConfigCommand#paymentType
     */
    public Integer getPaymentType() {
        return paymentType;
    }

    /**
     * @see CreateClientAppConfigCommand#paymentType
     */
    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * @see CreateClientAppConfigCommand#paymentConfig
     */
    public String getPaymentConfig() {
        return paymentConfig;
    }

    /**
     * @see CreateClientAppConfigCommand#paymentConfig
     */
    public void setPaymentConfig(String paymentConfig) {
        this.paymentConfig = paymentConfig;
    }

    /**
     * @see CreateClientAppConfigCommand#paymentConfigVersion
     */
    public Integer getPaymentConfigVersion() {
        return paymentConfigVersion;
    }

    /**
     * @see CreateClientAppConfigCommand#paymentConfigVersion
     */
    public void setPaymentConfigVersion(Integer paymentConfigVersion) {
        this.paymentConfigVersion = paymentConfigVersion;
    }

}
