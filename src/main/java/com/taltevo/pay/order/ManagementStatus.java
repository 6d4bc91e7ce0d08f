/*
 * Two-state flag with code 0 for DISABLED and 1 for ENABLED.
 */
package com.taltevo.pay.order;

public enum ManagementStatus {
    DISABLED(0),
    ENABLED(1);

    private int code;

    private ManagementStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns null for a null code or any value other than 0 or 1.
     */
    public static ManagementStatus fromCode(Integer code) {
        if (code != null) {
            for (ManagementStatus e : ManagementStatus.values()) {
                if (e.getCode() == code) {
                    return e;
                }
            }
        }

        return null;
    }
}
