package com.taltevo.rest.techpark.expansion;

/**
 * The tabs of the lease promotion screen, by their display order code.
 */
public enum LeasePromotionOrder {
    LEASE_PROMOTION((byte) 1),
    PARK_INTRODUCE((byte) 2);

    private byte code;

    LeasePromotionOrder(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    public static LeasePromotionOrder fromType(byte code) {
        for (LeasePromotionOrder value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
