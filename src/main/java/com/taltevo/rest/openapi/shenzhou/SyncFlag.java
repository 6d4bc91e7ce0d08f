/*
 * Byte-coded sync flag where ALL is 1 and PART is 0.
 */
package com.taltevo.rest.openapi.shenzhou;

public enum SyncFlag {
    ALL((byte) 1), PART((byte) 0);

    private Byte code;

    private SyncFlag(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * Compares unboxed byte values rather than Byte references; null or any byte other than 0 and
     * 1 returns null.
     */
    public static SyncFlag fromCode(Byte code) {
        if (code != null) {
            for (SyncFlag e : SyncFlag.values()) {
                if (e.getCode().byteValue() == code.byteValue()) {
                    return e;
                }
            }
        }
        return null;
    }
}
