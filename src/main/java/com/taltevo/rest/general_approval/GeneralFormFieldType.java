/*
 * Names the kinds of field a general form can contain, from text and number inputs to images,
 * files, dates, drop-downs, nested subforms and contacts. Each constant carries the string code
 * used for it, and fromCode maps a code back to its constant.
 */
package com.taltevo.rest.general_approval;

/**
 * Kinds of field of a general form.
 */
public enum GeneralFormFieldType {
    SINGLE_LINE_TEXT("single_line_text"),
    MULTI_LINE_TEXT("multi_line_text"),
    NUMBER_TEXT("number_text"),
    INTEGER_TEXT("integer_text"),
    IMAGE("image"),
    FILE("file"),
    DATE("date"),
    DROP_BOX("drop_box"),
    SUBFORM("subform"),
    CONTACT("contact");

    private String code;

    GeneralFormFieldType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Compares with equals against each constant in turn, so the match is case-sensitive; a null
     * or unmatched code gives null rather than an exception.
     */
    public static GeneralFormFieldType fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (GeneralFormFieldType value : values()) {
            if (code.equals(value.code)) {
                return value;
            }
        }
        return null;
    }
}
