package com.taltevo.rest.ui.forum;

/**
 * A yes/no flag of a scope selector entry.
 */
public enum SelectorBooleanFlag {
    FALSE((byte) 0), TRUE((byte) 1);

    private byte code;

    SelectorBooleanFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
