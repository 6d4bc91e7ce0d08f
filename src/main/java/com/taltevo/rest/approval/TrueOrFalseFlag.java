package com.taltevo.rest.approval;

/**
 * A yes/no flag as the server codes it.
 */
public enum TrueOrFalseFlag {
    FALSE((byte) 0), TRUE((byte) 1);

    private byte code;

    TrueOrFalseFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
