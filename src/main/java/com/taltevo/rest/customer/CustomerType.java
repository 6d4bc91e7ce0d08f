/*
 * Maps customer kinds to byte codes (0 for ENTERPRISE, 1 for INDIVIDUAL) and back, and prints a
 * constant through the JSON helper.
 */
package com.taltevo.rest.customer;

import com.taltevo.util.StringHelper;

public enum CustomerType {
    ENTERPRISE((byte) 0), INDIVIDUAL((byte) 1);
    private byte code;

    private CustomerType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Scans values() in order; an unmatched code such as 5 yields null, so callers must check the
     * result.
     */
    public static CustomerType fromStatus(byte code) {
        CustomerType[] values = CustomerType.values();
        for (CustomerType value : values) {
            if (value.getCode() == code)
                return value;
        }
        return null;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
