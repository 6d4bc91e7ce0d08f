/*
 * Maps each recharge order outcome to a one-byte code and back; fromCode scans the constants and
 * returns null for a null or unmatched code, so callers must check the result.
 */
package com.taltevo.rest.parking;

/**
 * The outcomes of a parking recharge order.
 */
public enum ParkingRechargeOrderStatus {
    FAILED((byte) 1),
    SUCCESS((byte) 2);

    private byte code;

    ParkingRechargeOrderStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    public static ParkingRechargeOrderStatus fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (ParkingRechargeOrderStatus value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
