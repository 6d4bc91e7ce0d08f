package com.taltevo.rest.statistics.event;

/**
 * How statistics logs are uploaded on a network: at once or at an interval.
 */
public enum StatLogUploadStrategy {
    IMMEDIATELY((byte) 1),
    INTERVAL((byte) 2);

    private byte code;

    StatLogUploadStrategy(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * The constant with this code, or null for null or an unknown code.
     */
    public static StatLogUploadStrategy fromCode(Byte code) {
        if (code != null) {
            for (StatLogUploadStrategy value : values()) {
                if (value.code == code.byteValue()) {
                    return value;
                }
            }
        }
        return null;
    }
}
