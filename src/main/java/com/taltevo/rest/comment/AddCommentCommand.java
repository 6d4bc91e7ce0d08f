/*
 * Carries a new comment: the owner it is posted to, an optional parent comment id, the content
 * with its type, and a list of attachments.
 */
package com.taltevo.rest.comment;

import java.util.List;

/**
 * Parameters of the addComment call.
 */
public class AddCommentCommand {
    /**
     * A string token, not a numeric id, identifies the owner.
     */
    private String ownerToken;
    /**
     * Boxed, so it can stay null when no parent comment is given.
     */
    private Long parentCommentId;
    private String content;
    /**
     * A free string, unlike the Byte type codes used by other commands.
     */
    private String contentType;
    /**
     * Uses AttachmentDescriptor, a different type from this package's AttachmentDTO. The setter
     * keeps the caller's list reference.
     */
    private List<AttachmentDescriptor> attachments;

    public String getOwnerToken() {
        return ownerToken;
    }

    public void setOwnerToken(String ownerToken) {
        this.ownerToken = ownerToken;
    }

    public Long getParentCommentId() {
        return parentCommentId;
    }

    public void setParentCommentId(Long parentCommentId) {
        this.parentCommentId = parentCommentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public List<AttachmentDescriptor> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentDescriptor> attachments) {
        this.attachments = attachments;
    }
}
