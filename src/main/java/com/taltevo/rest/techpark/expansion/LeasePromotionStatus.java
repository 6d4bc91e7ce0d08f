/*
 * Maps the stored Byte status code of a promotion to a named state; only RENTING, code 1, is
 * defined.
 */
package com.taltevo.rest.techpark.expansion;

/**
 * The states of a lease promotion.
 */
public enum LeasePromotionStatus {
    RENTING((byte) 1);

    private byte code;

    LeasePromotionStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Null or any unmatched code returns null, so fromCode((byte) 2) gives null and callers must
     * handle that.
     */
    public static LeasePromotionStatus fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (LeasePromotionStatus value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
