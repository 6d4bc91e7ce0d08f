/*
 * Request payload for changing an existing client app payment configuration. It mirrors
 * CreateClientAppConfigCommand except that the target is chosen by configId, and it carries no
 * clientAppId at all.
 */
package com.taltevo.pay.clientapp;

import com.taltevo.pay.base.AccountBaseCommand;

import javax.validation.constraints.NotNull;

/**
 * <ul>
 * <li>configId: 配置ID</li>
 * <li>paymentType: 支付方式</li>
 * <li>paymentConfig: 支付配置</li>
 * <li>paymentConfigVersion: 支付配置版本</li>
 * </ul>
 */
public class UpdateClientAppConfigCommand extends AccountBaseCommand {
    /**
     * configId selects the configuration record and paymentType is also required; both must be
     * non-null to pass validation.
     */
    @NotNull
    private Long                configId;
    @NotNull
    private Integer             paymentType;
    /**
     * Optional fields with no constraint; null passes validation, and this class does not
     * distinguish a null meant as unchanged from one meant as cleared.
     */
    private String              paymentConfig;
    private Integer             paymentConfigVersion;

    /**
     * @see UpdateClientAppConfigCommand#configId
     */
    public Long getConfigId() {
        return configId;
    }

    /**
     * @see UpdateClientAppConfigCommand#configId
     */
    public void setConfigId(Long configId) {
        this.configId = configId;
    }

    /**
     * @see UpdateClientAppConfigCommand#paymentType
     */
    public Integer getPaymentType() {
        return paymentType;
    }

    /**
     * @see UpdateClientAppConfigCommand#paymentType
     */
    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * @see UpdateClientAppConfigCommand#paymentConfig
     */
    public String getPaymentConfig() {
        return paymentConfig;
    }

    /**
     * @see UpdateClientAppConfigCommand#paymentConfig
     */
    public void setPaymentConfig(String paymentConfig) {
        this.paymentConfig = paymentConfig;
    }

    /**
     * @see UpdateClientAppConfigCommand#paymentConfigVersion
     */
    public Integer getPaymentConfigVersion() {
        return paymentConfigVersion;
    }

    /**
     * @see UpdateClientAppConfigCommand#paymentConfigVersion
     */
    public void setPaymentConfigVersion(Integer paymentConfigVersion) {
        this.paymentConfigVersion = paymentConfigVersion;
    }

}
