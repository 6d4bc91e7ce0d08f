package com.taltevo.rest.flow;

/**
 * Kinds of entity a fired flow button passes on.
 */
public enum FlowEntityType {
    FLOW_SELECTION("flow_selection"), FLOW_USER("flow_user");

    private String code;

    FlowEntityType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
