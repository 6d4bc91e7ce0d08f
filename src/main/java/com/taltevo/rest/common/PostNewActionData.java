/*
 * Holds the ten nullable fields of a new-post action. They are action and content categories, a
 * forum id, an embed app id, a display name, three entity tag strings for the entity, the creator
 * and the target, and a visible region given as an id and a Byte type. The accessors read and
 * write single fields with no checks.
 */
package com.taltevo.rest.common;

/**
 * The data of a launchpad "post new" action; Action2Router reads it from JSON.
 */
public class PostNewActionData {
    private Long actionCategory;
    private Long contentCategory;
    private String creatorEntityTag;
    private String displayName;
    /**
     * Named embedAppId here, unlike embeddedAppId in PostByCategoryActionData; the two names do
     * not match, so mapping code must handle each.
     */
    private Long embedAppId;
    private String entityTag;
    private Long forumId;
    private String targetEntityTag;
    /**
     * The region id and its Byte type are separate fields, and nothing here keeps them set
     * together.
     */
    private Long visibleRegionId;
    private Byte visibleRegionType;

    public Long getActionCategory() {
        return actionCategory;
    }

    public void setActionCategory(Long actionCategory) {
        this.actionCategory = actionCategory;
    }

    public Long getContentCategory() {
        return contentCategory;
    }

    public void setContentCategory(Long contentCategory) {
        this.contentCategory = contentCategory;
    }

    public String getCreatorEntityTag() {
        return creatorEntityTag;
    }

    public void setCreatorEntityTag(String creatorEntityTag) {
        this.creatorEntityTag = creatorEntityTag;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public Long getEmbedAppId() {
        return embedAppId;
    }

    public void setEmbedAppId(Long embedAppId) {
        this.embedAppId = embedAppId;
    }

    public String getEntityTag() {
        return entityTag;
    }

    public void setEntityTag(String entityTag) {
        this.entityTag = entityTag;
    }

    public Long getForumId() {
        return forumId;
    }

    public void setForumId(Long forumId) {
        this.forumId = forumId;
    }

    public String getTargetEntityTag() {
        return targetEntityTag;
    }

    public void setTargetEntityTag(String targetEntityTag) {
        this.targetEntityTag = targetEntityTag;
    }

    public Long getVisibleRegionId() {
        return visibleRegionId;
    }

    public void setVisibleRegionId(Long visibleRegionId) {
        this.visibleRegionId = visibleRegionId;
    }

    public Byte getVisibleRegionType() {
        return visibleRegionType;
    }

    public void setVisibleRegionType(Byte visibleRegionType) {
        this.visibleRegionType = visibleRegionType;
    }
}
