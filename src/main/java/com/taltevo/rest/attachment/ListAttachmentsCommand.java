/*
 * Names the owner by id and a business type, then pages through that owner's files by anchor and
 * size.
 */
package com.taltevo.rest.attachment;

/**
 * Parameters of the listAttachments call: the owner whose files are asked for, and the page.
 */
public class ListAttachmentsCommand {
    private Long ownerId;
    /**
     * A Long code held alongside ownerId; its values are not defined in this class.
     */
    private Long businessType;
    /**
     * Set from the nextPageAnchor of the previous ListAttachmentsResponse. That anchor is null
     * once the last page has been returned.
     */
    private Long pageAnchor;
    private Integer pageSize;

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Long getBusinessType() {
        return businessType;
    }

    public void setBusinessType(Long businessType) {
        this.businessType = businessType;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
