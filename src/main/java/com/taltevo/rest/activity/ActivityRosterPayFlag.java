package com.taltevo.rest.activity;

/**
 * Whether a signed-up user has paid for the activity.
 */
public enum ActivityRosterPayFlag {
    PAY((byte) 1), UNPAY((byte) 2);

    private byte code;

    ActivityRosterPayFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
