/*
 * Maps the kind of owner a news item belongs to onto a string code and back.
 */
package com.taltevo.rest.news;

public enum NewsOwnerType {
    ORGANIZATION("organization"),
    COMMUNITY("EhCommunities");

    private String code;

    private NewsOwnerType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }
    
    /**
     * Matching ignores case, so "ehcommunities" returns COMMUNITY and "ORGANIZATION" returns
     * ORGANIZATION; null or any other string returns null.
     */
    public static NewsOwnerType fromCode(String code) {
        NewsOwnerType ownerType = null;
        if(code != null) {
            if(code.equalsIgnoreCase(NewsOwnerType.ORGANIZATION.getCode())) {
                ownerType = NewsOwnerType.ORGANIZATION;
            } else if(code.equalsIgnoreCase(NewsOwnerType.COMMUNITY.getCode())) {
                ownerType = NewsOwnerType.COMMUNITY;
            }
        }
        return ownerType;
    }
    

}
