package com.taltevo.rest.pmtask;

/**
 * The states of a repair task: waiting for a handler, being handled, handled (waiting for the applicant's
 * acceptance), closed.
 */
public enum PmTaskStatus {
    UNPROCESSED((byte) 1), PROCESSING((byte) 2), PROCESSED((byte) 3), CLOSED((byte) 4);

    private byte code;

    PmTaskStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    public static PmTaskStatus fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (PmTaskStatus value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
