package com.taltevo.rest.pmtask;

/**
 * The task privileges a user can hold; the app compares them ignoring case.
 */
public enum PmTaskPrivilege {
    LISTALLTASK("listalltask"),
    LISTUSERTASK("listusertask");

    private String code;

    PmTaskPrivilege(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public static PmTaskPrivilege fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (PmTaskPrivilege value : values()) {
            if (value.code.equalsIgnoreCase(code)) {
                return value;
            }
        }
        return null;
    }
}
