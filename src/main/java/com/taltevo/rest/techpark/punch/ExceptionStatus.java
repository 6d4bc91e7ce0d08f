/*
 * Maps each punch-day state to a byte code and back; fromCode returns null for a null or unknown
 * code.
 */
package com.taltevo.rest.techpark.punch;

/**
 * Whether a punch day was normal.
 */
public enum ExceptionStatus {
    NORMAL((byte) 1),
    EXCEPTION((byte) 2);

    private byte code;

    ExceptionStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    public static ExceptionStatus fromCode(Byte code) {
        // Needed because the == below unboxes code, which would throw NullPointerException on
        // null.
        if (code == null) {
            return null;
        }
        for (ExceptionStatus value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
