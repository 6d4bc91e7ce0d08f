package com.taltevo.rest.common;

/**
 * The data of a launchpad "post detail" action; Action2Router reads it from JSON.
 */
public class PostDetailActionData {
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
