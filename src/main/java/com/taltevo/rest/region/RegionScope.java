package com.taltevo.rest.region;

/**
 * Levels of region that /region/list returns.
 */
public enum RegionScope {
    CITY((byte) 1),
    AREA((byte) 2);

    private byte code;

    RegionScope(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * The constant with this code, or null for null or an unknown code.
     */
    public static RegionScope fromCode(Byte code) {
        if (code != null) {
            for (RegionScope value : values()) {
                if (value.code == code.byteValue()) {
                    return value;
                }
            }
        }
        return null;
    }
}
