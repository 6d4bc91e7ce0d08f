/*
 * Maps day punch kinds to byte codes; FINISH (1) is the only constant, so fromCode gives null for
 * any other code or for null.
 */
package com.taltevo.rest.techpark.punch;

/**
 * The kinds of punch of a day.
 */
public enum PunchType {
    FINISH((byte) 1);

    private byte code;

    PunchType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    public static PunchType fromCode(Byte code) {
        // The == in the loop unboxes code, so null must be handled here first.
        if (code == null) {
            return null;
        }
        for (PunchType value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
