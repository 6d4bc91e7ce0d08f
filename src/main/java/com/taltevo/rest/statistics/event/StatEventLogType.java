package com.taltevo.rest.statistics.event;

/**
 * Kinds of statistics event log.
 */
public enum StatEventLogType {
    GENERAL_EVENT((byte) 1);

    private byte code;

    StatEventLogType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * The constant with this code, or null for null or an unknown code.
     */
    public static StatEventLogType fromCode(Byte code) {
        if (code != null) {
            for (StatEventLogType value : values()) {
                if (value.code == code.byteValue()) {
                    return value;
                }
            }
        }
        return null;
    }
}
