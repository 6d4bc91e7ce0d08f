package com.taltevo.rest.forum;

/**
 * States of a used-goods or rental listing.
 */
public enum UsedAndRentalStatus {
    OPEN((byte) 1);

    private byte code;

    UsedAndRentalStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
