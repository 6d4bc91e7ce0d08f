/*
 * Mutable bean describing one form source: an owner id and owner type, a source id and source
 * type, and a form name. The accessors only store and return values.
 */
package com.taltevo.rest.ui.user;

/**
 * A form source as the server describes it.
 */
public class FormSourceDTO {
    /**
     * Ids are boxed Longs and types are free strings. None has a default, so an unset one reads as
     * null.
     */
    private Long ownerId;
    private String ownerType;
    private Long sourceId;
    private String sourceType;
    private String formName;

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

    public Long getSourceId() {
        return sourceId;
    }

    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }
}
