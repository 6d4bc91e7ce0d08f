package com.taltevo.rest.flow;

/**
 * How a user stands to a flow case.
 */
public enum FlowUserType {
    APPLIER("applier"), PROCESSOR("processor"), SUPERVISOR("supervisor"), NO_USER("no_user");

    private String code;

    FlowUserType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
