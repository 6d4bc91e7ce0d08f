/*
 * Maps a feature flag to a byte code and back; SUPPORT, code 1, is the only value declared.
 */
package com.taltevo.rest.parking;

/**
 * Whether a parking lot supports a configurable feature.
 */
public enum ParkingConfigFlag {
    SUPPORT((byte) 1);

    private byte code;

    ParkingConfigFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Code 1 gives SUPPORT, while null, 0 or any other byte gives null, so a null result covers
     * both an absent flag and an unknown one.
     */
    public static ParkingConfigFlag fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (ParkingConfigFlag value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
