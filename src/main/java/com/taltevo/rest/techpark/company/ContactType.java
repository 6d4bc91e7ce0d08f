/*
 * Has one constant, MOBILE with code 1; fromCode returns MOBILE only for 1 and null for null or
 * any other byte, including 0.
 */
package com.taltevo.rest.techpark.company;

/**
 * The kinds of contact given with a service address.
 */
public enum ContactType {
    MOBILE((byte) 1);

    private byte code;

    ContactType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    public static ContactType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (ContactType value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
