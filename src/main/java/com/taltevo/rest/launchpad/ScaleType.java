package com.taltevo.rest.launchpad;

/**
 * How a launchpad item's icon is scaled.
 */
public enum ScaleType {
    NONE((byte) 0);

    private byte code;

    ScaleType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
