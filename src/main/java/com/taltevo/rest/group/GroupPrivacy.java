package com.taltevo.rest.group;

/**
 * Privacy of a group; PRIVATE groups are joined by invitation or QR code.
 */
public enum GroupPrivacy {
    PRIVATE((byte) 1);

    private byte code;

    GroupPrivacy(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * The constant with this code, or null for null or an unknown code.
     */
    public static GroupPrivacy fromCode(Byte code) {
        if (code != null) {
            for (GroupPrivacy value : values()) {
                if (value.code == code.byteValue()) {
                    return value;
                }
            }
        }
        return null;
    }
}
