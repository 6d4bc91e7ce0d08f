/*
 * Maps each request state to a one-byte code, 1 through 6 in declaration order, and maps codes
 * back through fromCode.
 */
package com.taltevo.rest.parking;

/**
 * The states of a parking card request.
 */
public enum ParkingCardRequestStatus {
    INACTIVE((byte) 1),
    AUDITING((byte) 2),
    QUEUEING((byte) 3),
    PROCESSING((byte) 4),
    SUCCEED((byte) 5),
    OPENED((byte) 6);

    private byte code;

    ParkingCardRequestStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Scans all six values in turn; for example code 3 yields QUEUEING, while null, 0 or 7 yield
     * null rather than an exception.
     */
    public static ParkingCardRequestStatus fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (ParkingCardRequestStatus value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
