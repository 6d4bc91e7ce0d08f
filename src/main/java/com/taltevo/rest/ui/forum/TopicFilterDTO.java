/*
 * Mutable bean holding one topic filter's fields: parent and own ids, name, forum id, two byte
 * flags and an action url. No method checks or derives any value.
 */
package com.taltevo.rest.ui.forum;

/**
 * A filter of the information flow: which forum's topics it shows.
 */
public class TopicFilterDTO {
    private Long parentId;
    /**
     * Byte rather than byte, so an unset flag reads as null, not 0; a caller comparing it must
     * handle null before unboxing.
     */
    private Byte leafFlag;
    private Long id;
    private String name;
    private Long forumId;
    private Byte defaultFlag;
    /**
     * Stored exactly as given. Per its own comment, ListFilterTopicsCommand carries the page
     * anchor that is added to this url to page the filter.
     */
    private String actionUrl;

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

    public Byte getDefaultFlag() {
        return defaultFlag;
    }

    public void setDefaultFlag(Byte defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public Byte getLeafFlag() {
        return leafFlag;
    }

    public void setLeafFlag(Byte leafFlag) {
        this.leafFlag = leafFlag;
    }
}
