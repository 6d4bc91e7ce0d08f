/*
 * Has a single constant, HOUR with code 0, so fromCode returns HOUR for 0 and null for null or any
 * other byte.
 */
package com.taltevo.rest.rentalv2;

/**
 * The time units a rental is booked by.
 */
public enum RentalType {
    HOUR((byte) 0);

    private byte code;

    RentalType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    public static RentalType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (RentalType value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
