/*
 * Maps byte codes 0 and 1 to NONEED and NEED; fromCode scans values() and returns null for any
 * other code.
 */
package com.taltevo.rest.rentalv2;

/**
 * A need/no-need flag of the rental service.
 */
public enum NormalFlag {
    NONEED((byte) 0),
    NEED((byte) 1);

    private byte code;

    NormalFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    public static NormalFlag fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (NormalFlag value : values()) {
            // Unboxes the Byte; the earlier null check keeps this from throwing.
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
