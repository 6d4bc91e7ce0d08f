/*
 * Enum of the four flow case lists, each numbered by a byte code from 1 to 4, with fromCode
 * looking a code up.
 */
package com.taltevo.rest.flow;

/**
 * Which of a user's flow case lists is asked for.
 */
public enum FlowCaseSearchType {
    APPLIER((byte) 1), TODO_LIST((byte) 2), DONE_LIST((byte) 3), SUPERVISOR((byte) 4);

    private byte code;

    FlowCaseSearchType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    public static FlowCaseSearchType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (FlowCaseSearchType value : values()) {
            // The Byte code unboxes here, so the null check above prevents a NullPointerException;
            // a code such as 5 matches nothing and yields null.
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
