/*
 * Has only SQUARE_METERS with code 1, so fromCode returns it for 1 and null for null or any other
 * byte, such as 0 or 2.
 */
package com.taltevo.rest.techpark.expansion;

/**
 * The units an entry application gives its size in.
 */
public enum ApplyEntrySizeUnit {
    SQUARE_METERS((byte) 1);

    private byte code;

    ApplyEntrySizeUnit(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    public static ApplyEntrySizeUnit fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (ApplyEntrySizeUnit value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
