/*
 * Bean naming the topic to like by forum id and topic id, the same pair CancelLikeTopicCommand
 * uses to withdraw a like.
 */
package com.taltevo.rest.forum;

/**
 * Parameters of the likeTopic call.
 */
public class LikeTopicCommand {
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
