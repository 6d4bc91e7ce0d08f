/*
 * Codes the two identity document kinds, national ID card as 1 and passport as 2. fromCode does
 * the reverse lookup by value and gives null for a null or other code.
 */
package com.taltevo.pay.user;

/**
 * <ul>
 * <li>IDENTITY_CARD(1): 身份证</li>
 * <li>PASSPORT(2): 护照</li>
 * </ul>
 */
public enum IdentityCardType {

    IDENTITY_CARD(1),

    PASSPORT(2);

    private int code;

    private IdentityCardType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static IdentityCardType fromCode(Integer code) {
        if (code != null) {
            for (IdentityCardType type : values()) {
                if (type.getCode() == code) {
                    return type;
                }
            }
            return null;
        }

        return null;
    }

}
