/*
 * Carries one client app's payment configuration record between layers: its own id, the owning
 * account, the client app, a payment type code, the configuration text and its version. It holds
 * no logic; each getter returns the field as last set and each setter overwrites it, so every
 * field is null until set.
 */
package com.taltevo.pay.clientapp;

/**
 * <ul>
 * <li>id: 主键</li>
 * <li>accountId: 账号ID，来自新支付账户</li>
 * <li>clientAppId: ClientApp ID</li>
 * <li>paymentType: 支付方式</li>
 * <li>paymentConfig: 支付配置</li>
 * <li>paymentConfigVersion: 支付配置版本</li>
 * </ul>
 */
public class ClientAppConfigDTO {
    /**
     * All fields are boxed types, so null stands for a value that was never supplied rather than
     * zero.
     */
    private Long                accountId;
    private Long                clientAppId;
    private Long                id;
    /**
     * Kept as a plain string; nothing here parses or checks its format, so it holds whatever the
     * setter received.
     */
    private String              paymentConfig;
    private Integer             paymentConfigVersion;
    /**
     * Held as a raw Integer code, not an enum, so a code that matches no known payment type passes
     * through unchecked.
     */
    private Integer             paymentType;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @see ClientAppConfigDTO#accountId
     */
    public Long getAccountId() {
        return accountId;
    }

    /**
     * @see ClientAppConfigDTO#accountId
     */
    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    /**
     * @see ClientAppConfigDTO#clientAppId
     */
    public Long getClientAppId() {
        return clientAppId;
    }

    /**
     * @see ClientAppConfigDTO#clientAppId
     */
    public void setClientAppId(Long clientAppId) {
        this.clientAppId = clientAppId;
    }

    /**
     * @see ClientAppConfigDTO#paymentType
     */
    public Integer getPaymentType() {
        return paymentType;
    }

    /**
     * @see ClientAppConfigDTO#paymentType
     */
    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * @see ClientAppConfigDTO#paymentConfig
     */
    public String getPaymentConfig() {
        return paymentConfig;
    }

    /**
     * @see ClientAppConfigDTO#paymentConfig
     */
    public void setPaymentConfig(String paymentConfig) {
        this.paymentConfig = paymentConfig;
    }

    /**
     * @see ClientAppConfigDTO#paymentConfigVersion
     */
    public Integer getPaymentConfigVersion() {
        return paymentConfigVersion;
    }

    /**
     * @see ClientAppConfigDTO#paymentConfigVersion
     */
    public void setPaymentConfigVersion(Integer paymentConfigVersion) {
        this.paymentConfigVersion = paymentConfigVersion;
    }

}
