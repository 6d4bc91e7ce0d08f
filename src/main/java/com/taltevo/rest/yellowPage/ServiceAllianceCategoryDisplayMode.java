/*
 * Maps three display modes to the byte codes 1 to 3, and back again by scanning values() in order.
 */
package com.taltevo.rest.yellowPage;

/**
 * How the services of a service alliance category are shown.
 */
public enum ServiceAllianceCategoryDisplayMode {
    LIST((byte) 1), IMAGE((byte) 2), IMAGE_APPLY((byte) 3);

    private byte code;

    ServiceAllianceCategoryDisplayMode(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Returns the constant whose code equals the argument, or null if none does; for example,
     * fromCode((byte) 2) gives IMAGE and fromCode((byte) 0) gives null.
     */
    public static ServiceAllianceCategoryDisplayMode fromCode(byte code) {
        for (ServiceAllianceCategoryDisplayMode value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
