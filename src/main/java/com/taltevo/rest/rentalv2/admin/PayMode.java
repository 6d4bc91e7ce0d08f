/*
 * Maps codes 0, 1 and 2 to ONLINE_PAY, OFFLINE_PAY and APPROVE_ONLINE_PAY; fromCode returns null
 * for null or any other byte, such as 3.
 */
package com.taltevo.rest.rentalv2.admin;

/**
 * How a rental is paid for.
 */
public enum PayMode {
    ONLINE_PAY((byte) 0),
    OFFLINE_PAY((byte) 1),
    APPROVE_ONLINE_PAY((byte) 2);

    private byte code;

    PayMode(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    public static PayMode fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (PayMode value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
