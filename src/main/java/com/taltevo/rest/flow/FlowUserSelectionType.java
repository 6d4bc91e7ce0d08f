/*
 * Enum of the two processor selection kinds, manager and position, each returning its lowercase
 * code through getCode.
 */
package com.taltevo.rest.flow;

/**
 * Kinds of processor selection.
 */
public enum FlowUserSelectionType {
    MANAGER("manager"), POSITION("position");

    private String code;

    FlowUserSelectionType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
