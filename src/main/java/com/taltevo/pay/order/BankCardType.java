/*
 * Maps bank card kinds to integer codes 0 and 1 and back.
 */
package com.taltevo.pay.order;

/**
 * 0：对私  1：对公
 */
public enum BankCardType {
    PERSONAL(0),
    BUSINESS(1);

    private int code;

    private BankCardType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Linear scan over values(); returns null for a null code or one that matches nothing, e.g.
     * fromCode(2) gives null.
     */
    public static BankCardType fromCode(Integer code) {
        if (code != null) {
            for (BankCardType e : BankCardType.values()) {
                if (e.getCode() == code) {
                    return e;
                }
            }
        }
        return null;
    }
}
