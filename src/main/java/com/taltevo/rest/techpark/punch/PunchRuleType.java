/*
 * Maps the two rule kinds to byte codes 1 and 2 and back; fromCode yields null for a null or
 * unknown code.
 */
package com.taltevo.rest.techpark.punch;

/**
 * The kinds of punch rule: fixed (GUDING) or rostered (PAIBAN) shifts.
 */
public enum PunchRuleType {
    GUDING((byte) 1),
    PAIBAN((byte) 2);

    private byte code;

    PunchRuleType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    public static PunchRuleType fromCode(Byte code) {
        // Guards the unboxing in the == below, which would throw on a null code.
        if (code == null) {
            return null;
        }
        for (PunchRuleType value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
