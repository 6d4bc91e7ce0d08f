package com.taltevo.rest.user;

/**
 * Parameters of the feedback call: a report (or other feedback) of the user's about a target, with the user's words.
 */
public class FeedbackCommand {
    private Byte feedbackType;
    private Byte targetType;
    private Long targetId;
    private String content;

    public Byte getFeedbackType() {
        return feedbackType;
    }

    public void setFeedbackType(Byte feedbackType) {
        this.feedbackType = feedbackType;
    }

    public Byte getTargetType() {
        return targetType;
    }

    public void setTargetType(Byte targetType) {
        this.targetType = targetType;
    }

    public Long getTargetId() {
        return targetId;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
