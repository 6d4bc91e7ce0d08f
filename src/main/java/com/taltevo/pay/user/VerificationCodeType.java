/*
 * Lists verification code purposes, of which phone binding with code 9 is the only one. fromCode
 * therefore returns BIND_PHONE for 9, and null for any other value or for null.
 */
package com.taltevo.pay.user;

public enum VerificationCodeType {

    BIND_PHONE(9);

    private int code;

    private VerificationCodeType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static VerificationCodeType fromCode(Integer code) {
        if (code != null) {
            for (VerificationCodeType type : values()) {
                if (type.getCode() == code) {
                    return type;
                }
            }
            return null;
        }

        return null;
    }

}
