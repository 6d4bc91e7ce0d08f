/*
 * Maps code 1 to BUILDING and 2 to FOR_RENT; fromCode scans values() and returns null for null or
 * any other byte, such as 0.
 */
package com.taltevo.rest.techpark.expansion;

/**
 * What an entry application is made for.
 */
public enum ApplyEntrySourceType {
    BUILDING((byte) 1),
    FOR_RENT((byte) 2);

    private byte code;

    ApplyEntrySourceType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    public static ApplyEntrySourceType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (ApplyEntrySourceType value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
