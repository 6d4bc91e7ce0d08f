package com.taltevo.rest.organization;

/**
 * Kinds of organisation node, sent as groupTypes filters.
 */
public enum OrganizationGroupType {
    DEPARTMENT("department");

    private String code;

    OrganizationGroupType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * The constant with this code, or null for null or an unknown code.
     */
    public static OrganizationGroupType fromCode(String code) {
        if (code != null) {
            for (OrganizationGroupType value : values()) {
                if (value.code.equals(code)) {
                    return value;
                }
            }
        }
        return null;
    }
}
