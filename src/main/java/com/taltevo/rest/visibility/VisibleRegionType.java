package com.taltevo.rest.visibility;

/**
 * Kinds of region that a post is visible in.
 */
public enum VisibleRegionType {
    COMMUNITY((byte) 1), ORGANIZATION((byte) 2);

    private byte code;

    VisibleRegionType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * The constant with this code, or null for null or an unknown code.
     */
    public static VisibleRegionType fromCode(Byte code) {
        if (code != null) {
            for (VisibleRegionType value : values()) {
                if (value.code == code.byteValue()) {
                    return value;
                }
            }
        }
        return null;
    }
}
