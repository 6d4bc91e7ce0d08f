/*
 * Bean collecting the fields of a post to create: where it goes (forum, categories, visible
 * region), what it says (subject, content and content type), app content embedded in it, a tag and
 * its attachments. Each field is an optional boxed value or string with a plain setter, so
 * validation is left to whoever builds or receives the command. The created post comes back as a
 * PostDTO inside NewTopicRestResponse.
 */
package com.taltevo.rest.forum;

import java.util.List;

/**
 * Parameters of the newTopic call: a new post of a forum, with what the post editor gathered.
 */
public class NewTopicCommand {
    private Long forumId;
    /**
     * creatorTag and targetTag are free-form strings, and neither is parsed or checked here.
     */
    private String creatorTag;
    private String targetTag;
    private Long contentCategory;
    private Long actionCategory;
    /**
     * A region type code read with visibleRegionId; the same pair serves as a filter on
     * ListTopicCommand.
     */
    private Byte visibleRegionType;
    private Long visibleRegionId;
    private String subject;
    private String content;
    /**
     * Kept as a plain string beside content, with no fixed set of values defined in this bean.
     */
    private String contentType;
    /**
     * embeddedAppId and embeddedJson are set as a pair, and the JSON is held as one raw string
     * that is not parsed here; PostDTO has fields of the same names.
     */
    private Long embeddedAppId;
    private String embeddedJson;
    private String tag;
    /**
     * Attachments are sent as AttachmentDescriptor, with type and URI only, while PostDTO lists
     * them as AttachmentDTO, which adds a URL and metadata.
     */
    private List<AttachmentDescriptor> attachments;

    public Long getForumId() {
        return forumId;
    }

    public void setForumId(Long forumId) {
        this.forumId = forumId;
    }

    public String getCreatorTag() {
        return creatorTag;
    }

    public void setCreatorTag(String creatorTag) {
        this.creatorTag = creatorTag;
    }

    public String getTargetTag() {
        return targetTag;
    }

    public void setTargetTag(String targetTag) {
        this.targetTag = targetTag;
    }

    public Long getContentCategory() {
        return contentCategory;
    }

    public void setContentCategory(Long contentCategory) {
        this.contentCategory = contentCategory;
    }

    public Long getActionCategory() {
        return actionCategory;
    }

    public void setActionCategory(Long actionCategory) {
        this.actionCategory = actionCategory;
    }

    public Byte getVisibleRegionType() {
        return visibleRegionType;
    }

    public void setVisibleRegionType(Byte visibleRegionType) {
        this.visibleRegionType = visibleRegionType;
    }

    public Long getVisibleRegionId() {
        return visibleRegionId;
    }

    public void setVisibleRegionId(Long visibleRegionId) {
        this.visibleRegionId = visibleRegionId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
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

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<AttachmentDescriptor> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentDescriptor> attachments) {
        this.attachments = attachments;
    }
}
