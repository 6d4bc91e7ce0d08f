/*
 * Maps byte codes 1 to 4 to the bill lists VALID, UNPAY, FINISHED and CANCELED.
 */
package com.taltevo.rest.rentalv2;

/**
 * The bill lists of the reservation records.
 */
public enum BillQueryStatus {
    VALID((byte) 1),
    UNPAY((byte) 2),
    FINISHED((byte) 3),
    CANCELED((byte) 4);

    private byte code;

    BillQueryStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Returns null for a null code or one outside 1 to 4; for example, 3 gives FINISHED and 5
     * gives null.
     */
    public static BillQueryStatus fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (BillQueryStatus value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
