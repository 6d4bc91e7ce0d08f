package com.taltevo.rest.search;

/**
 * Kinds of content that a scene search returns.
 */
public enum SearchContentType {
    NEWS("news"),
    ACTIVITY("activity"),
    LAUNCHPADITEM("launchpaditem"),
    SHOP("shop");

    private String code;

    SearchContentType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * The constant with this code, or null for null or an unknown code.
     */
    public static SearchContentType fromCode(String code) {
        if (code != null) {
            for (SearchContentType value : values()) {
                if (value.code.equals(code)) {
                    return value;
                }
            }
        }
        return null;
    }
}
