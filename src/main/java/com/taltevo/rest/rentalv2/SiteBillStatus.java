/*
 * Numbers bill states 1 to 7 with no constant for 0; fromCode scans values() in declaration order
 * and returns the first match.
 */
package com.taltevo.rest.rentalv2;

/**
 * The states of a rental bill.
 */
public enum SiteBillStatus {
    FAIL((byte) 1),
    COMPLETE((byte) 2),
    OVERTIME((byte) 3),
    REFUNDING((byte) 4),
    REFUNDED((byte) 5),
    PAYINGFINAL((byte) 6),
    SUCCESS((byte) 7);

    private byte code;

    SiteBillStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    public static SiteBillStatus fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (SiteBillStatus value : values()) {
            // Unboxes the Byte after the null check; code 4 yields REFUNDING, code 0 yields null.
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
