/*
 * Enum of flow case states with byte codes 1 to 3; unlike its sibling enums it has no fromCode
 * lookup.
 */
package com.taltevo.rest.flow;

/**
 * States of a flow case.
 */
public enum FlowCaseStatus {
    PROCESS((byte) 1), FINISHED((byte) 2), ABSORTED((byte) 3);

    private byte code;

    FlowCaseStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
