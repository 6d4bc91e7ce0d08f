/*
 * Carries the payment settings a client app uses for one payment type: the type code, the
 * configuration text and its version. Unlike ClientAppConfigDTO it holds no ids, and its version
 * property is named configVersion rather than paymentConfigVersion, so property names differ when
 * values move between the two.
 */
package com.taltevo.pay.order;

/**
 * <ul>
 * <li>paymentType: 支付方式</li>
 * <li>paymentConfig: 支付配置</li>
 * <li>configVersion: 支付配置版本</li>
 * </ul>
 */
public class ClientAppPayConfigDTO {
    private Integer             paymentType;
    private String              paymentConfig;
    /**
     * Boxed Integer, so null means no version was set.
     */
    private Integer             configVersion;

    /**
     * @see ClientAppPayConfigDTO#paymentType
     */
    public Integer getPaymentType() {
        return paymentType;
    }

    /**
     * @see ClientAppPayConfigDTO#paymentType
     */
    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * @see ClientAppPayConfigDTO#paymentConfig
     */
    public String getPaymentConfig() {
        return paymentConfig;
    }

    /**
     * @see ClientAppPayConfigDTO#paymentConfig
     */
    public void setPaymentConfig(String paymentConfig) {
        this.paymentConfig = paymentConfig;
    }

    /**
     * @see ClientAppPayConfigDTO#configVersion
     */
    public Integer getConfigVersion() {
        return configVersion;
    }

    /**
     * @see ClientAppPayConfigDTO#configVersion
     */
    public void setConfigVersion(Integer configVersion) {
        this.configVersion = configVersion;
    }
}
