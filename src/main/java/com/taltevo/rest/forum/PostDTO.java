/*
 * Bean of one forum post as the server returns it: who wrote it and when, counters, content with
 * attachments, embedded app content, and like state. Every field is a boxed value or string that
 * stays null unless set, so callers must check counts and flags before unboxing them. getTopic and
 * newTopic each answer with one PostDTO, and topic lists return them in pages through
 * ListPostCommandResponse.
 */
package com.taltevo.rest.forum;

import java.sql.Timestamp;
import java.util.List;

/**
 * A forum post, with its attachments and the app content embedded in it.
 */
public class PostDTO {
    private String subject;
    /**
     * creatorUid identifies the author, while creatorNickName and creatorAvatarUrl are display
     * strings set separately beside it.
     */
    private Long creatorUid;
    private String creatorNickName;
    private String creatorAvatarUrl;
    /**
     * A java.sql.Timestamp, so the creation time can carry nanoseconds beyond a plain Date.
     */
    private Timestamp createTime;
    /**
     * childCount and forwardCount are boxed Long counters, null when absent rather than zero.
     */
    private Long childCount;
    private Long forwardCount;
    /**
     * embeddedId is held apart from embeddedAppId and embeddedJson below, and nothing in this bean
     * ties them together.
     */
    private Long embeddedId;
    private Long id;
    private Long forumId;
    private String content;
    /**
     * AttachmentDTO items carry a URL and metadata beyond the type and URI of the
     * AttachmentDescriptor list a NewTopicCommand sends.
     */
    private List<AttachmentDTO> attachments;
    /**
     * A byte flag whose values are not defined in this bean.
     */
    private Byte mediaDisplayFlag;
    private Long embeddedAppId;
    private String embeddedJson;
    /**
     * Kept as an opaque string that this bean never reads.
     */
    private String ownerToken;
    /**
     * likeFlag is a Byte and likeCount a boxed Long, both null until set; LikeTopicCommand and
     * CancelLikeTopicCommand name a topic by forum and topic id.
     */
    private Byte likeFlag;
    private Long likeCount;

    /**
     * Accessors do not follow field order; id and forumId are the values the topic commands send
     * as topicId and forumId.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getForumId() {
        return forumId;
    }

    public void setForumId(Long forumId) {
        this.forumId = forumId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<AttachmentDTO> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentDTO> attachments) {
        this.attachments = attachments;
    }

    public Byte getMediaDisplayFlag() {
        return mediaDisplayFlag;
    }

    public void setMediaDisplayFlag(Byte mediaDisplayFlag) {
        this.mediaDisplayFlag = mediaDisplayFlag;
    }

    public Long getEmbeddedAppId() {
        return embeddedAppId;
    }

    public void setEmbeddedAppId(Long embeddedAppId) {
        this.embeddedAppId = embeddedAppId;
    }

    public String getEmbeddedJson() {
        return embeddedJson;
    }

    public void setEmbeddedJson(String embeddedJson) {
        this.embeddedJson = embeddedJson;
    }

    public String getOwnerToken() {
        return ownerToken;
    }

    public void setOwnerToken(String ownerToken) {
        this.ownerToken = ownerToken;
    }

    public Byte getLikeFlag() {
        return likeFlag;
    }

    public void setLikeFlag(Byte likeFlag) {
        this.likeFlag = likeFlag;
    }

    public Long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Long likeCount) {
        this.likeCount = likeCount;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public Long getCreatorUid() {
        return creatorUid;
    }

    public void setCreatorUid(Long creatorUid) {
        this.creatorUid = creatorUid;
    }

    public String getCreatorNickName() {
        return creatorNickName;
    }

    public void setCreatorNickName(String creatorNickName) {
        this.creatorNickName = creatorNickName;
    }

    public String getCreatorAvatarUrl() {
        return creatorAvatarUrl;
    }

    public void setCreatorAvatarUrl(String creatorAvatarUrl) {
        this.creatorAvatarUrl = creatorAvatarUrl;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public Long getChildCount() {
        return childCount;
    }

    public void setChildCount(Long childCount) {
        this.childCount = childCount;
    }

    public Long getForwardCount() {
        return forwardCount;
    }

    public void setForwardCount(Long forwardCount) {
        this.forwardCount = forwardCount;
    }

    public Long getEmbeddedId() {
        return embeddedId;
    }

    public void setEmbeddedId(Long embeddedId) {
        this.embeddedId = embeddedId;
    }
}
