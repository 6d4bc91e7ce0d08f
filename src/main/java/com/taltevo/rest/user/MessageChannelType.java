package com.taltevo.rest.user;

/**
 * Kinds of message channel that a user addresses.
 */
public enum MessageChannelType {
    USER("user");

    private String code;

    MessageChannelType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * The constant with this code, or null for null or an unknown code.
     */
    public static MessageChannelType fromCode(String code) {
        if (code != null) {
            for (MessageChannelType value : values()) {
                if (value.code.equals(code)) {
                    return value;
                }
            }
        }
        return null;
    }
}
