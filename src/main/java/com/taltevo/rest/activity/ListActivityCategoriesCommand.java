/*
 * Holds two boxed filters for the listActivityCategories call. Each starts as null and stays null
 * until its setter runs, so a caller can leave either one unset.
 */
package com.taltevo.rest.activity;

/**
 * Parameters of the listActivityCategories call.
 */
public class ListActivityCategoriesCommand {
    private Integer namespaceId;
    private Long communityFlagId;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Long getCommunityFlagId() {
        return communityFlagId;
    }

    public void setCommunityFlagId(Long communityFlagId) {
        this.communityFlagId = communityFlagId;
    }
}
