/*
 * Names the three kinds of search result, ties each to a lower-case code string, and maps a code
 * back to its constant.
 */
package com.taltevo.rest.community_map;

/**
 * Kinds of content a community map search returns.
 */
public enum CommunityMapSearchContentType {
    ORGANIZATION("organization"), BUILDING("building"), SHOP("shop");

    private String code;

    CommunityMapSearchContentType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Scans values() for a constant whose code equals the argument. The match is exact and
     * case-sensitive, so "shop" gives SHOP, while "Shop", an unknown code or null each give null
     * instead of an exception.
     */
    public static CommunityMapSearchContentType fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (CommunityMapSearchContentType value : values()) {
            if (code.equals(value.code)) {
                return value;
            }
        }
        return null;
    }
}
