/*
 * Converts news visibility between enum values and the uppercase codes "ALL" and "PART".
 */
package com.taltevo.rest.news;

/**
 * 新闻及资讯的可见性类型/权限分类
 */
public enum NewsVisibleType {
    ALL("ALL"), PART("PART");
    
    private String code;

    private NewsVisibleType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }
    
    /**
     * Matching ignores case, so "part" or "Part" returns PART, while null or any other string
     * returns null.
     */
    public static NewsVisibleType fromCode(String code) {
        NewsVisibleType ownerType = null;
        if(code != null) {
            if(code.equalsIgnoreCase(NewsVisibleType.ALL.getCode())) {
                ownerType = NewsVisibleType.ALL;
            } else if(code.equalsIgnoreCase(NewsVisibleType.PART.getCode())) {
                ownerType = NewsVisibleType.PART;
            }
        }
        return ownerType;
    }
    
}
