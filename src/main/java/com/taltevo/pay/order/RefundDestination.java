/*
 * Where a refund goes, balance or bank card, with codes 1 and 2 and a lookup back from the code.
 */
package com.taltevo.pay.order;

public enum RefundDestination {
    BALANCE(1),
    BANK_CARD(2);

    private int code;

    private RefundDestination(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * null or an unmatched code returns null.
     */
    public static RefundDestination fromCode(Integer code) {
        if (code != null) {
            for (RefundDestination e : RefundDestination.values()) {
                if (e.getCode() == code) {
                    return e;
                }
            }
        }

        return null;
    }
}
