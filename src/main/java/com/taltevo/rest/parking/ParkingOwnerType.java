/*
 * Maps owner types to a string code and back; COMMUNITY, with code "community", is the only value
 * declared.
 */
package com.taltevo.rest.parking;

/**
 * The kinds of owner a parking lot belongs to.
 */
public enum ParkingOwnerType {
    COMMUNITY("community");

    private String code;

    ParkingOwnerType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public static ParkingOwnerType fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (ParkingOwnerType value : values()) {
            // The match is case-sensitive: "community" gives COMMUNITY, while "Community" or an
            // empty string gives null.
            if (value.code.equals(code)) {
                return value;
            }
        }
        return null;
    }
}
