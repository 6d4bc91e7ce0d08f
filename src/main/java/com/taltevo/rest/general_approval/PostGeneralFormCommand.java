/*
 * Carries a filled-in form for submission. The namespace, owner and source identify the form in
 * the same way as GetTemplateBySourceIdCommand does, the values list holds one item per field, and
 * an organization id is added alongside them. Each item names its field and its type and carries a
 * value string.
 */
package com.taltevo.rest.general_approval;

import java.util.List;

/**
 * Parameters of the postGeneralForm call.
 */
public class PostGeneralFormCommand {
    private Integer namespaceId;
    private String ownerType;
    private Long ownerId;
    private String sourceType;
    private Long sourceId;
    /**
     * Each item's value is a JSON string of the value class for that field's kind, so its type
     * code decides how the value is read.
     */
    private List<PostApprovalFormItem> values;
    /**
     * A separate property from ownerId, so an organization set here is not taken from the owner or
     * checked against it.
     */
    private Long currentOrganizationId;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public Long getSourceId() {
        return sourceId;
    }

    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }

    public List<PostApprovalFormItem> getValues() {
        return values;
    }

    public void setValues(List<PostApprovalFormItem> values) {
        this.values = values;
    }

    public Long getCurrentOrganizationId() {
        return currentOrganizationId;
    }

    public void setCurrentOrganizationId(Long currentOrganizationId) {
        this.currentOrganizationId = currentOrganizationId;
    }
}
