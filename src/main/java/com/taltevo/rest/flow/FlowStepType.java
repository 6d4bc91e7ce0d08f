/*
 * Enum of the ten step kinds a button can fire, each tied to a snake_case code string, with
 * fromCode giving the constant for a code.
 */
package com.taltevo.rest.flow;

/**
 * Steps a flow button can fire.
 */
public enum FlowStepType {
    NO_STEP("no_step"),
    START_STEP("start_step"),
    APPROVE_STEP("approve_step"),
    REJECT_STEP("reject_step"),
    TRANSFER_STEP("transfer_step"),
    COMMENT_STEP("comment_step"),
    ABSORT_STEP("absort_step"),
    REMINDER_STEP("reminder_step"),
    EVALUATE_STEP("evaluate_step"),
    END_STEP("end_step");

    private String code;

    FlowStepType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Case-sensitive scan of values(): "approve_step" gives APPROVE_STEP, while null or an unknown
     * code such as "APPROVE_STEP" gives null.
     */
    public static FlowStepType fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (FlowStepType value : values()) {
            if (code.equals(value.code)) {
                return value;
            }
        }
        return null;
    }
}
