package com.taltevo.rest.community;

/**
 * Kinds of community: residential estates and commercial parks.
 */
public enum CommunityType {
    RESIDENTIAL((byte) 1),
    COMMERCIAL((byte) 2);

    private byte code;

    CommunityType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * The constant with this code, or null for null or an unknown code.
     */
    public static CommunityType fromCode(Byte code) {
        if (code != null) {
            for (CommunityType value : values()) {
                if (value.code == code.byteValue()) {
                    return value;
                }
            }
        }
        return null;
    }
}
