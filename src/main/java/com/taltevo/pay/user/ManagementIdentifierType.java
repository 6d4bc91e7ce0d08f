/*
 * Tells how a management user is identified: by e-mail as 1, mobile number as 2 or token as 3.
 * fromCode returns null for a null or unmatched code, so its result needs a null check.
 */
package com.taltevo.pay.user;

/**
 * <ul>
 * <li>TOKEN(3): admin's userToken</li>
 * </ul>
 */
public enum ManagementIdentifierType {

    EMAIL(1),

    MOBILE(2),

    TOKEN(3);

    private int code;

    private ManagementIdentifierType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static ManagementIdentifierType fromCode(Integer code) {
        if (code != null) {
            for (ManagementIdentifierType type : values()) {
                if (type.getCode() == code) {
                    return type;
                }
            }
            return null;
        }

        return null;
    }

}
