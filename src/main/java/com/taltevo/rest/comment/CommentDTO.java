/*
 * Carries one comment's fields, every one nullable: the owner token and parent comment id, the
 * content and its type, the attachments, the creator's avatar URL, nickname and uid, the create
 * time and the id. Each accessor reads or writes a single field directly. Nothing is validated,
 * defaulted or copied, so a new instance starts with every field null.
 */
package com.taltevo.rest.comment;

import java.sql.Timestamp;
import java.util.List;

/**
 * A comment on a post, news item or service, as listed or as kept locally while it is sent.
 */
public class CommentDTO {
    private String ownerToken;
    private Long parentCommentId;
    private String content;
    /**
     * A plain string, not the ContentType enum. ContentType.fromCode turns it into a constant and
     * gives null for an unknown code.
     */
    private String contentType;
    private List<AttachmentDTO> attachments;
    private String creatorAvatarUrl;
    private String creatorNickName;
    /**
     * java.sql.Timestamp is a mutable java.util.Date subclass, and the getter hands out the stored
     * instance itself.
     */
    private Timestamp createTime;
    private Long creatorUid;
    private Long id;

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

    public List<AttachmentDTO> getAttachments() {
        return attachments;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getAttachments.
     */
    public void setAttachments(List<AttachmentDTO> attachments) {
        this.attachments = attachments;
    }

    public String getCreatorAvatarUrl() {
        return creatorAvatarUrl;
    }

    public void setCreatorAvatarUrl(String creatorAvatarUrl) {
        this.creatorAvatarUrl = creatorAvatarUrl;
    }

    public String getCreatorNickName() {
        return creatorNickName;
    }

    public void setCreatorNickName(String creatorNickName) {
        this.creatorNickName = creatorNickName;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public Long getCreatorUid() {
        return creatorUid;
    }

    public void setCreatorUid(Long creatorUid) {
        this.creatorUid = creatorUid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
