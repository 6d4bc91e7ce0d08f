/*
 * Holds the nine nullable fields of a post-by-category action: action and content categories,
 * community, forum, organization and embedded app ids, an entity tag, a display name and an
 * exclusion value. Every accessor touches only its own field, so nothing checks that the ids are
 * present or fit together.
 */
package com.taltevo.rest.common;

/**
 * The data of a launchpad "post by category" action; Action2Router reads it from JSON.
 */
public class PostByCategoryActionData {
    private Long actionCategory;
    private Long communityId;
    private Long contentCategory;
    private String displayName;
    /**
     * Spelled embeddedAppId here but embedAppId in PostNewActionData, so code that maps between
     * the two must call each class's own accessor.
     */
    private Long embeddedAppId;
    private String entityTag;
    /**
     * Despite the plural name this is a single Long, so it holds one value and not a list of
     * categories.
     */
    private Long excludeCategories;
    private Long forumId;
    private Long organizationId;

    public Long getActionCategory() {
        return actionCategory;
    }

    public void setActionCategory(Long actionCategory) {
        this.actionCategory = actionCategory;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public Long getContentCategory() {
        return contentCategory;
    }

    public void setContentCategory(Long contentCategory) {
        this.contentCategory = contentCategory;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public Long getEmbeddedAppId() {
        return embeddedAppId;
    }

    public void setEmbeddedAppId(Long embeddedAppId) {
        this.embeddedAppId = embeddedAppId;
    }

    public String getEntityTag() {
        return entityTag;
    }

    public void setEntityTag(String entityTag) {
        this.entityTag = entityTag;
    }

    public Long getExcludeCategories() {
        return excludeCategories;
    }

    public void setExcludeCategories(Long excludeCategories) {
        this.excludeCategories = excludeCategories;
    }

    public Long getForumId() {
        return forumId;
    }

    public void setForumId(Long forumId) {
        this.forumId = forumId;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
