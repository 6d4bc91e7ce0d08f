package com.taltevo.rest.namespace;

/**
 * Which kinds of community a namespace serves, read from its resourceType.
 */
public enum NamespaceCommunityType {
    COMMUNITY_MIX("community_mix"),
    COMMUNITY_COMMERCIAL("community_commercial");

    private String code;

    NamespaceCommunityType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * The constant with this code, or null for null or an unknown code.
     */
    public static NamespaceCommunityType fromCode(String code) {
        if (code != null) {
            for (NamespaceCommunityType value : values()) {
                if (value.code.equals(code)) {
                    return value;
                }
            }
        }
        return null;
    }
}
