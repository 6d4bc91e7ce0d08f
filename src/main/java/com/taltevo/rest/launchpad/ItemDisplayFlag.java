package com.taltevo.rest.launchpad;

/**
 * Whether a launchpad item is shown.
 */
public enum ItemDisplayFlag {
    DISPLAY((byte) 1);

    private byte code;

    ItemDisplayFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
