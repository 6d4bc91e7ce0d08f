package com.taltevo.rest.general_approval;

/**
 * Whether a general form field is shown, and whether it can be edited.
 */
public enum GeneralFormDataVisibleType {
    HIDDEN("hidden"), READONLY("readonly");

    private String code;

    GeneralFormDataVisibleType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public static GeneralFormDataVisibleType fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (GeneralFormDataVisibleType value : values()) {
            if (code.equals(value.code)) {
                return value;
            }
        }
        return null;
    }
}
