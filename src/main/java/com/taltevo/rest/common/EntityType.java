package com.taltevo.rest.common;

/**
 * Kinds of entity that owners and targets of requests name by code.
 */
public enum EntityType {
    GROUP("group"),
    USER("user"),
    COMMUNITY("community"),
    ORGANIZATIONS("organizations");

    private String code;

    EntityType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * The constant with this code, or null for null or an unknown code.
     */
    public static EntityType fromCode(String code) {
        if (code != null) {
            for (EntityType value : values()) {
                if (value.code.equals(code)) {
                    return value;
                }
            }
        }
        return null;
    }
}
