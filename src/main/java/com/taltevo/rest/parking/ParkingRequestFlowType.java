/*
 * Maps each card request flow to a byte code from 1 to 3; fromCode returns the constant whose code
 * equals the argument, and null for a null or unknown code such as 4.
 */
package com.taltevo.rest.parking;

/**
 * How a parking lot handles card requests.
 */
public enum ParkingRequestFlowType {
    QUEQUE((byte) 1),
    SEMI_AUTOMATIC((byte) 2),
    INTELLIGENT((byte) 3);

    private byte code;

    ParkingRequestFlowType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    public static ParkingRequestFlowType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (ParkingRequestFlowType value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
