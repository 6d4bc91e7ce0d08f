package com.taltevo.rest.user;

/**
 * A user's notification setting for a target: none, muted or unmuted.
 */
public enum UserMuteNotificationFlag {
    NONE((byte) 0),
    MUTE((byte) 1),
    UNMUTE((byte) 2);

    private byte code;

    UserMuteNotificationFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * The constant with this code, or null for null or an unknown code.
     */
    public static UserMuteNotificationFlag fromCode(Byte code) {
        if (code != null) {
            for (UserMuteNotificationFlag value : values()) {
                if (value.code == code.byteValue()) {
                    return value;
                }
            }
        }
        return null;
    }
}
