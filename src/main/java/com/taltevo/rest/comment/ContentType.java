/*
 * Maps three comment content kinds to lowercase string codes; fromCode finds the constant whose
 * code equals a given string.
 */
package com.taltevo.rest.comment;

/**
 * Content types of a comment or of its attachment.
 */
public enum ContentType {
    TEXT("text"), IMAGE("image"), AUDIO("audio");

    private String code;

    ContentType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Scans values() in order, case-sensitively. "Text", null and any unknown code all give null.
     */
    public static ContentType fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (ContentType value : values()) {
            if (code.equals(value.code)) {
                return value;
            }
        }
        return null;
    }
}
