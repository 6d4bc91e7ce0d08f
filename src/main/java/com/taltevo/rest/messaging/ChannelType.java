package com.taltevo.rest.messaging;

/**
 * Kinds of message channel: a user or a group.
 */
public enum ChannelType {
    USER("user"),
    GROUP("group");

    private String code;

    ChannelType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * The constant with this code, or null for null or an unknown code.
     */
    public static ChannelType fromCode(String code) {
        if (code != null) {
            for (ChannelType value : values()) {
                if (value.code.equals(code)) {
                    return value;
                }
            }
        }
        return null;
    }
}
