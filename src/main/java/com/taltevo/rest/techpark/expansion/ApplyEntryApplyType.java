/*
 * Maps codes 1, 2 and 3 to APPLY, EXPANSION and RENEW; fromCode scans values() and returns null
 * for null or any other byte, for example 0 or 4.
 */
package com.taltevo.rest.techpark.expansion;

/**
 * The kinds of entry application.
 */
public enum ApplyEntryApplyType {
    APPLY((byte) 1),
    EXPANSION((byte) 2),
    RENEW((byte) 3);

    private byte code;

    ApplyEntryApplyType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    public static ApplyEntryApplyType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (ApplyEntryApplyType value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
