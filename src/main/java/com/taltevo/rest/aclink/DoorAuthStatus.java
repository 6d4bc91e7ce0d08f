/*
 * Maps the Byte status of a door authorisation to one of two constants and back.
 */
package com.taltevo.rest.aclink;

/**
 * The state of a door authorisation (DoorAuthDTO.status).
 */
public enum DoorAuthStatus {
    INVALID((byte) 0), VALID((byte) 1);

    private Byte code;

    DoorAuthStatus(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * Scans values() and compares with Byte.equals, so fromCode((byte) 1) gives VALID, while null
     * or an unknown code such as 2 gives null.
     */
    public static DoorAuthStatus fromCode(Byte code) {
        if (code != null) {
            for (DoorAuthStatus status : values()) {
                if (status.code.equals(code)) {
                    return status;
                }
            }
        }
        return null;
    }
}
