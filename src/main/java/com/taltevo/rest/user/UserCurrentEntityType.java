package com.taltevo.rest.user;

/**
 * Kinds of entity that a user's current scene stands for.
 */
public enum UserCurrentEntityType {
    FAMILY("family"),
    ORGANIZATION("organization"),
    ENTERPRISE("enterprise"),
    COMMUNITY("community");

    private String code;

    UserCurrentEntityType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * The constant with this code, or null for null or an unknown code.
     */
    public static UserCurrentEntityType fromCode(String code) {
        if (code != null) {
            for (UserCurrentEntityType value : values()) {
                if (value.code.equals(code)) {
                    return value;
                }
            }
        }
        return null;
    }
}
