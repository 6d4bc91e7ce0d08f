/*
 * Enumerates three distribution kinds with codes 1 to 3 and resolves codes back to constants.
 */
package com.taltevo.pay.order;

/**
 * <ul>
 * <li>FIXAMOUNT -> 固定金额</li>
 * <li>PERCENTAGE -> 百分比</li>
 * </ul>
 */
public enum DistributionType {
    FIXAMOUNT(1), PERCENTAGE(2), MATCH(3);

    private int code;

    private DistributionType(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    /**
     * Scans values() in order; a null or unknown code yields null, e.g. 3 gives MATCH and 0 gives
     * null.
     */
    public static DistributionType fromCode(Integer code) {
        if (code != null) {
            for (DistributionType e : DistributionType.values()) {
                if (e.getCode() == code) {
                    return e;
                }
            }
        }

        return null;
    }
}
