/*
 * Maps code 1 to PROCESSING and 2 to PROCESSED; fromCode scans values() and returns null for null
 * or any other byte, such as 3.
 */
package com.taltevo.rest.techpark.expansion;

/**
 * The states of an entry application.
 */
public enum ApplyEntryStatus {
    PROCESSING((byte) 1),
    PROCESSED((byte) 2);

    private byte code;

    ApplyEntryStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    public static ApplyEntryStatus fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (ApplyEntryStatus value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
