/*
 * Maps owner kinds to string codes and back; COMMUNITY, coded "community", is the only constant.
 */
package com.taltevo.rest.techpark.rental;

/**
 * The kinds of owner rental sites belong to.
 */
public enum RentalOwnerType {
    COMMUNITY("community");

    private String code;

    RentalOwnerType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public static RentalOwnerType fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (RentalOwnerType value : values()) {
            // The match is case-sensitive: "Community" or "COMMUNITY" gives null, as does any
            // other string.
            if (value.code.equals(code)) {
                return value;
            }
        }
        return null;
    }
}
