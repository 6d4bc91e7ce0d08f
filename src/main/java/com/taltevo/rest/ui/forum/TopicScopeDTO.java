/*
 * Mutable bean for one scope entry: parent and own ids, name, forum id, leaf and default flags,
 * and a visible region id and type. The accessors only store and return values.
 */
package com.taltevo.rest.ui.forum;

/**
 * A scope a new topic may be sent to.
 */
public class TopicScopeDTO {
    private Long parentId;
    private Long id;
    private String name;
    private Long forumId;
    /**
     * A boxed Byte, so a value absent from a payload stays null, and unboxing it without a null
     * check throws NullPointerException.
     */
    private Byte leafFlag;
    private Byte defaultFlag;
    /**
     * The code keeps no link between the region id and the region type; each setter changes only
     * its own field, and either may be null.
     */
    private Long visibleRegionId;
    private Byte visibleRegionType;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getForumId() {
        return forumId;
    }

    public void setForumId(Long forumId) {
        this.forumId = forumId;
    }

    public Byte getLeafFlag() {
        return leafFlag;
    }

    public void setLeafFlag(Byte leafFlag) {
        this.leafFlag = leafFlag;
    }

    public Byte getDefaultFlag() {
        return defaultFlag;
    }

    public void setDefaultFlag(Byte defaultFlag) {
        this.defaultFlag = defaultFlag;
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

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }
}
