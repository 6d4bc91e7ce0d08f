/*
 * Holds five nullable values of a hacker studio action: category, forum and parent ids, a tag
 * string and a Byte type. Each is read and written directly.
 */
package com.taltevo.rest.common;

/**
 * The data of a launchpad "hacker studio" action; Action2Router reads it from JSON.
 */
public class HackerStudioActionData {
    private Long categoryId;
    private Long forumId;
    private Long parentId;
    private String tag;
    /**
     * A boxed Byte whose allowed values are not checked here; it stays null when unset.
     */
    private Byte type;

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Long getForumId() {
        return forumId;
    }

    public void setForumId(Long forumId) {
        this.forumId = forumId;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Byte getType() {
        return type;
    }

    public void setType(Byte type) {
        this.type = type;
    }
}
