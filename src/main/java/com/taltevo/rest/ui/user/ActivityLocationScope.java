package com.taltevo.rest.ui.user;

/**
 * Location scopes of a new activity.
 */
public enum ActivityLocationScope {
    NEARBY((byte) 1);

    private byte code;

    ActivityLocationScope(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * The constant with this code, or null for null or an unknown code.
     */
    public static ActivityLocationScope fromCode(Byte code) {
        if (code != null) {
            for (ActivityLocationScope value : values()) {
                if (value.code == code.byteValue()) {
                    return value;
                }
            }
        }
        return null;
    }
}
