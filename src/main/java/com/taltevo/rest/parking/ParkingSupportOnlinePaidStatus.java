/*
 * Holds a single constant with code 1, so fromCode maps only 1 to NOTSUPPORT; every other byte,
 * and null, yields null, which callers must handle.
 */
package com.taltevo.rest.parking;

/**
 * Whether a parking card can be paid online.
 */
public enum ParkingSupportOnlinePaidStatus {
    NOTSUPPORT((byte) 1);

    private byte code;

    ParkingSupportOnlinePaidStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    public static ParkingSupportOnlinePaidStatus fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (ParkingSupportOnlinePaidStatus value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
