/*
 * Enum of display kinds for a flow case entry, each tied to a lowercase wire code, with fromCode
 * mapping a code string back to its constant.
 */
package com.taltevo.rest.flow;

/**
 * How a flow case entry's value is shown.
 */
public enum FlowCaseEntityType {
    TEXT("text"),
    LIST("list"),
    MULTI_LINE("multi_line"),
    FILE("file"),
    IMAGE("image");

    private String code;

    FlowCaseEntityType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Linear scan over values() with case-sensitive equals; null, or a code matching none such as
     * "Text", gives null rather than an exception.
     */
    public static FlowCaseEntityType fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (FlowCaseEntityType value : values()) {
            if (code.equals(value.code)) {
                return value;
            }
        }
        return null;
    }
}
