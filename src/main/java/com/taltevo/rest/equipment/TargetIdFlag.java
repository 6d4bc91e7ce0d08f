/*
 * Two-valued flag stored as a boxed Byte code, 0 for NO and 1 for YES, with lookup from a code and
 * JSON output from toString.
 */
package com.taltevo.rest.equipment;

import com.taltevo.util.StringHelper;

public enum TargetIdFlag {
    NO((byte) 0), YES((byte) 1);
    private Byte code;

    private TargetIdFlag(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return this.code;
    }

    /**
     * Compares with equals on the constant's code, so a null argument matches nothing and returns
     * null, as does any code other than 0 or 1.
     */
    public static TargetIdFlag fromStatus(Byte code) {
        TargetIdFlag[] values = TargetIdFlag.values();
        for (TargetIdFlag value : values) {
            if (value.getCode().equals(code))
                return value;
        }
        return null;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
