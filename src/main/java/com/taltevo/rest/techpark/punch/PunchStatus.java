/*
 * Maps punch states to byte codes; only NORMAL (1) exists, so fromCode returns null for every
 * other code, such as 2.
 */
package com.taltevo.rest.techpark.punch;

/**
 * The states of a punch.
 */
public enum PunchStatus {
    NORMAL((byte) 1);

    private byte code;

    PunchStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    public static PunchStatus fromCode(Byte code) {
        // Returns early because comparing with == unboxes code and would throw on null.
        if (code == null) {
            return null;
        }
        for (PunchStatus value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
