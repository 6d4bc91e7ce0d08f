/*
 * Numbers the queryable split rule fields, ID through REMARK, as codes 0 to 4. fromCode returns
 * null for a null or unmatched code.
 */
package com.taltevo.pay.split;

public enum RuleAttributeType {

    ID(0), ACCOUNT_ID(1), BIZ_SYSTEM_ID(2), NAME(3), REMARK(4);

    private int code;

    private RuleAttributeType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static RuleAttributeType fromCode(Integer code) {
        if (code != null) {
            for (RuleAttributeType type : values()) {
                if (type.getCode() == code) {
                    return type;
                }
            }
            return null;
        }

        return null;
    }

}
