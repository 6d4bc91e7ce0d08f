package com.taltevo.rest.parking;

/**
 * Whether a car is locked in its parking lot (a locked car cannot leave).
 */
public enum ParkingCarLockStatus {
    UNLOCK((byte) 1),
    LOCK((byte) 2);

    private byte code;

    ParkingCarLockStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    public static ParkingCarLockStatus fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (ParkingCarLockStatus value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
