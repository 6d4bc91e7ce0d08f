package com.taltevo.rest.group;

/**
 * States of a membership in a group, family or organisation.
 */
public enum GroupMemberStatus {
    ACTIVE((byte) 1),
    INACTIVE((byte) 2);

    private byte code;

    GroupMemberStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * The constant with this code, or null for null or an unknown code.
     */
    public static GroupMemberStatus fromCode(Byte code) {
        if (code != null) {
            for (GroupMemberStatus value : values()) {
                if (value.code == code.byteValue()) {
                    return value;
                }
            }
        }
        return null;
    }
}
