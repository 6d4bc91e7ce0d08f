/*
 * Tells personal users from business users by codes 1 and 2. fromCode converts an Integer back and
 * returns null for null or for anything other than 1 or 2.
 */
package com.taltevo.pay.user;

/**
 * <ul>
 * <li>PERSONAL(1): personal user</li>
 * <li>BUSINESS(2): business user</li>
 * </ul>
 */
public enum BusinessUserType {

    PERSONAL(1), BUSINESS(2);

    private int code;

    private BusinessUserType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static BusinessUserType fromCode(Integer code) {
        if (code != null) {
            for (BusinessUserType type : values()) {
                if (type.getCode() == code) {
                    return type;
                }
            }
            return null;
        }

        return null;
    }

}
