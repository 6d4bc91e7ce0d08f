/*
 * Has one constant, REPAIR with code 1. fromCode returns it for 1 and returns null for null or any
 * other code, so callers must handle null.
 */
package com.taltevo.rest.pmtask;

/**
 * The kinds of task handling.
 */
public enum PmTaskOperateType {
    REPAIR((byte) 1);

    private byte code;

    PmTaskOperateType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    public static PmTaskOperateType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (PmTaskOperateType value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
