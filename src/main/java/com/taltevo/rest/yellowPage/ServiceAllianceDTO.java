/*
 * Holds one service entry as eleven nullable fields: identity, display text and poster, contact
 * and address, a template type, and comment data. It is the payload of both the getServiceAlliance
 * and the enterprise detail answers, and the item type of ServiceAllianceListResponse.dtos.
 */
package com.taltevo.rest.yellowPage;

/**
 * A service of the service alliance.
 */
public class ServiceAllianceDTO {
    private Long id;
    private String name;
    private String posterUrl;
    private String description;
    /**
     * A boxed Integer kept apart from description; this class gives it no unit, and null or
     * negative values are stored as given.
     */
    private Integer descriptionHeight;
    /**
     * Names a category by id; nothing here checks it against any ServiceAllianceCategoryDTO.
     */
    private Long categoryId;
    private String contact;
    private String address;
    /**
     * Free text rather than an enum, so any string, or null, is accepted.
     */
    private String templateType;
    private String commentToken;
    /**
     * A plain stored number that is not counted from anything in this class; null means it was
     * never set.
     */
    private Integer commentCount;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getDescriptionHeight() {
        return descriptionHeight;
    }

    public void setDescriptionHeight(Integer descriptionHeight) {
        this.descriptionHeight = descriptionHeight;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public String getCommentToken() {
        return commentToken;
    }

    public void setCommentToken(String commentToken) {
        this.commentToken = commentToken;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }
}
