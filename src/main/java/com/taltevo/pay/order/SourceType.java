/*
 * Request origin, mobile or PC, with codes 1 and 2 and a reverse lookup.
 */
package com.taltevo.pay.order;

/**
 * 1 ：mobile 2 ：PC
 */
public enum SourceType {
    MOBILE(1), PC(2);
    private int code;

    private SourceType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns null for null or any code other than 1 and 2.
     */
    public static SourceType fromCode(Integer code) {
        if (code != null) {
            for (SourceType e : SourceType.values()) {
                if (e.getCode() == code) {
                    return e;
                }
            }
        }

        return null;
    }
}
