package com.taltevo.rest.group;

/**
 * Whether a member has muted a group's notifications.
 */
public enum GroupMemberMuteNotificationFlag {
    MUTE((byte) 1);

    private byte code;

    GroupMemberMuteNotificationFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * The constant with this code, or null for null or an unknown code.
     */
    public static GroupMemberMuteNotificationFlag fromCode(Byte code) {
        if (code != null) {
            for (GroupMemberMuteNotificationFlag value : values()) {
                if (value.code == code.byteValue()) {
                    return value;
                }
            }
        }
        return null;
    }
}
