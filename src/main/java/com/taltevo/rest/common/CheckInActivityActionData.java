package com.taltevo.rest.common;

/**
 * The data of a launchpad "check in activity" action; Action2Router reads it from JSON.
 */
public class CheckInActivityActionData {
    private Long activityId;
    private Long forumId;
    private Long topicId;

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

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
