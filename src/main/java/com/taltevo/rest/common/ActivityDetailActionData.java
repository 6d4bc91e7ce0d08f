package com.taltevo.rest.common;

/**
 * The data of a launchpad "activity detail" action; Action2Router reads it from JSON.
 */
public class ActivityDetailActionData {
    private Long forumId;
    private Long topicId;

    public Long getForumId() {
        return forumId;
    }

    public void setForumId(Long forumId) {
        this.forumId = forumId;
    }

    public Long getTopicId() {
        return topicId;
    }

    public void setTopicId(Long topicId) {
        this.topicId = topicId;
    }
}
