package com.taltevo.rest.group;

/**
 * Kinds of group; an ENTERPRISE group belongs to an organisation.
 */
public enum GroupDiscriminator {
    ENTERPRISE("enterprise");

    private String code;

    GroupDiscriminator(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * The constant with this code, or null for null or an unknown code.
     */
    public static GroupDiscriminator fromCode(String code) {
        if (code != null) {
            for (GroupDiscriminator value : values()) {
                if (value.code.equals(code)) {
                    return value;
                }
            }
        }
        return null;
    }
}
