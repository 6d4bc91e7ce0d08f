package com.taltevo.rest.group;

/**
 * Whether a group was created without a name (its alias is shown instead).
 */
public enum GroupNameEmptyFlag {
    NO_EMPTY((byte) 0),
    EMPTY((byte) 1);

    private byte code;

    GroupNameEmptyFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * The constant with this code, or null for null or an unknown code.
     */
    public static GroupNameEmptyFlag fromCode(Byte code) {
        if (code != null) {
            for (GroupNameEmptyFlag value : values()) {
                if (value.code == code.byteValue()) {
                    return value;
                }
            }
        }
        return null;
    }
}
