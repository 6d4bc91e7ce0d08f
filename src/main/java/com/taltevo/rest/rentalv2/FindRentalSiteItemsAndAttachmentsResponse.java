/*
 * Returns a site's goods as SiteItemDTO entries and its attachment settings as AttachmentConfigDTO
 * from the admin package.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.rentalv2.admin.AttachmentConfigDTO;

import java.util.List;

/**
 * The goods of a rental site and the attachments its bills take.
 */
public class FindRentalSiteItemsAndAttachmentsResponse {
    private List<SiteItemDTO> siteItems;
    /**
     * Uses the admin AttachmentConfigDTO type, unlike the AttachmentDTO that
     * AddRentalBillItemCommand sends.
     */
    private List<AttachmentConfigDTO> attachments;

    public List<SiteItemDTO> getSiteItems() {
        return siteItems;
    }

    public void setSiteItems(List<SiteItemDTO> siteItems) {
        this.siteItems = siteItems;
    }

    public List<AttachmentConfigDTO> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentConfigDTO> attachments) {
        this.attachments = attachments;
    }
}
