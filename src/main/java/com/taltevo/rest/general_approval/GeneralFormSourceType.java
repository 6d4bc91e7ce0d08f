package com.taltevo.rest.general_approval;

/**
 * What a general form is filled in for.
 */
public enum GeneralFormSourceType {
    GENERAL_APPROVE("general_approve"), LEASE_PROMOTION("lease_promotion"), BUILDING("building");

    private String code;

    GeneralFormSourceType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
