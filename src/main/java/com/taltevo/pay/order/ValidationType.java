/*
 * Maps the three ways a payment order's sensitive data can be checked to codes 0 to 2. fromCode
 * returns null for a null or unmatched code.
 */
package com.taltevo.pay.order;

/**
 * 支付订单敏感信息验证方式
 * 
 */
public enum ValidationType {

    /** 不做验证 */
    NO_VERIFY(0),
    /** 短信验证 */
    SMS_VERIFY(1),
    /** 支付密码验证 */
    PAY_PASSWORD_VERIFY(2);

    private int code;

    private ValidationType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static ValidationType fromCode(Integer code) {
        if (code != null) {
            for (ValidationType type : values()) {
                // The Integer is unboxed here, so matching is by numeric value.
                if (type.getCode() == code) {
                    return type;
                }
            }
            return null;
        }

        return null;
    }

}
