package com.taltevo.rest.messaging;

/**
 * Kinds of user message session; NOTICE sessions show no sender prefix.
 */
public enum UserMessageType {
    NOTICE("notice");

    private String code;

    UserMessageType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * The constant with this code, or null for null or an unknown code.
     */
    public static UserMessageType fromCode(String code) {
        if (code != null) {
            for (UserMessageType value : values()) {
                if (value.code.equals(code)) {
                    return value;
                }
            }
        }
        return null;
    }
}
