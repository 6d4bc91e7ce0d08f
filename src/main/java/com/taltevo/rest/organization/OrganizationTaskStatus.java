package com.taltevo.rest.organization;

/**
 * States of an organisation task.
 */
public enum OrganizationTaskStatus {
    UNPROCESSED((byte) 1);

    private byte code;

    OrganizationTaskStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * The constant with this code, or null for null or an unknown code.
     */
    public static OrganizationTaskStatus fromCode(Byte code) {
        if (code != null) {
            for (OrganizationTaskStatus value : values()) {
                if (value.code == code.byteValue()) {
                    return value;
                }
            }
        }
        return null;
    }
}
