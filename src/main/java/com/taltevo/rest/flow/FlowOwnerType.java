package com.taltevo.rest.flow;

/**
 * Owners of a flow case list.
 */
public enum FlowOwnerType {
    PARKING("parking");

    private String code;

    FlowOwnerType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
