/*
 * Bean of filters for one page of forum posts, all boxed so any may be left null; the page comes
 * back as a ListPostCommandResponse inside ListTopicsRestResponse.
 */
package com.taltevo.rest.forum;

/**
 * Parameters of the listTopics call: the posts of a forum in one category and visible region.
 */
public class ListTopicCommand {
    private Long forumId;
    /**
     * A free string tag; nothing here checks its form.
     */
    private String entityTag;
    /**
     * A byte type code read together with visibleRegionId below; NewTopicCommand carries the same
     * pair of fields.
     */
    private Byte visibleRegionType;
    private Long visibleRegionId;
    /**
     * contentCategory and actionCategory are separate Long ids that match the two category fields
     * NewTopicCommand sets on a post.
     */
    private Long contentCategory;
    private Long actionCategory;
    /**
     * Set from the nextPageAnchor of the previous ListPostCommandResponse to get the following
     * page.
     */
    private Long pageAnchor;

    public Long getForumId() {
        return forumId;
    }

    public void setForumId(Long forumId) {
        this.forumId = forumId;
    }

    public String getEntityTag() {
        return entityTag;
    }

    public void setEntityTag(String entityTag) {
        this.entityTag = entityTag;
    }

    public Byte getVisibleRegionType() {
        return visibleRegionType;
    }

    public void setVisibleRegionType(Byte visibleRegionType) {
        this.visibleRegionType = visibleRegionType;
    }

    public Long getVisibleRegionId() {
        return visibleRegionId;
    }

    public void setVisibleRegionId(Long visibleRegionId) {
        this.visibleRegionId = visibleRegionId;
    }

    public Long getContentCategory() {
        return contentCategory;
    }

    public void setContentCategory(Long contentCategory) {
        this.contentCategory = contentCategory;
    }

    public Long getActionCategory() {
        return actionCategory;
    }

    public void setActionCategory(Long actionCategory) {
        this.actionCategory = actionCategory;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
