/*
 * Bean naming one topic by forum id and topic id, plus a community id; the answer comes back in
 * GetTopicRestResponse as a PostDTO.
 */
package com.taltevo.rest.forum;

/**
 * Parameters of the getTopic call.
 */
public class GetTopicCommand {
    private Long forumId;
    private Long topicId;
    /**
     * A boxed Long, so it may be left null.
     */
    private Long communityId;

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

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }
}
