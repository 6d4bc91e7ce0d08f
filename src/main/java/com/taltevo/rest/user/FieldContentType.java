package com.taltevo.rest.user;

/**
 * Content types of a form attachment field.
 */
public enum FieldContentType {
    IMAGE("image"),
    FILE("file");

    private String code;

    FieldContentType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * The constant with this code, or null for null or an unknown code.
     */
    public static FieldContentType fromCode(String code) {
        if (code != null) {
            for (FieldContentType value : values()) {
                if (value.code.equals(code)) {
                    return value;
                }
            }
        }
        return null;
    }
}
