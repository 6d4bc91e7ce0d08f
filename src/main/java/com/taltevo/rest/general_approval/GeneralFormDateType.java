/*
 * Names the three kinds of value a date field can pick (date, date-time or time) and converts
 * between each constant and its string code.
 */
package com.taltevo.rest.general_approval;

/**
 * What a date field of a general form picks.
 */
public enum GeneralFormDateType {
    DATE("date"), DATETIME("datetime"), TIME("time");

    private String code;

    GeneralFormDateType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Uses an exact, case-sensitive match, so a null or unknown code such as "Date" gives null.
     */
    public static GeneralFormDateType fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (GeneralFormDateType value : values()) {
            if (code.equals(value.code)) {
                return value;
            }
        }
        return null;
    }
}
