/*
 * Mutable holder of a custom request: attachments, category and type ids, the creator
 * organization, an owner id and type, a JSON string, a service alliance id and a template type.
 * Every field starts null, and each accessor stores or returns its field unchanged, so no value is
 * validated or defaulted here.
 */
package com.taltevo.rest.user;

import java.util.List;

/**
 * The parameters the app posts to /user/addCustomRequest.
 */
public class AddRequestCommand {
    /**
     * The setter keeps the caller's list reference, so changes made to that list afterward are
     * visible through getAttachments.
     */
    private List<RequestAttachmentsDTO> attachments;
    private Long categoryId;
    private Long creatorOrganizationId;
    private Long ownerId;
    private String ownerType;
    /**
     * Carried as one string; nothing here parses it or checks that it is valid JSON.
     */
    private String requestJson;
    private Long serviceAllianceId;
    private String templateType;
    /**
     * A Long, unlike the string templateType, and boxed, so it may be null.
     */
    private Long type;

    public List<RequestAttachmentsDTO> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<RequestAttachmentsDTO> attachments) {
        this.attachments = attachments;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Long getCreatorOrganizationId() {
        return creatorOrganizationId;
    }

    public void setCreatorOrganizationId(Long creatorOrganizationId) {
        this.creatorOrganizationId = creatorOrganizationId;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public String getRequestJson() {
        return requestJson;
    }

    public void setRequestJson(String requestJson) {
        this.requestJson = requestJson;
    }

    public Long getServiceAllianceId() {
        return serviceAllianceId;
    }

    public void setServiceAllianceId(Long serviceAllianceId) {
        this.serviceAllianceId = serviceAllianceId;
    }

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public Long getType() {
        return type;
    }

    public void setType(Long type) {
        this.type = type;
    }
}
