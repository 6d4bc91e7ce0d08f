/*
 * Asks for the goods and attachment settings of one rental site, along with the ids of the site
 * rules in question.
 */
package com.taltevo.rest.rentalv2;

import java.util.List;

/**
 * The parameters of /rental/findRentalSiteItemsAndAttachments.
 */
public class FindRentalSiteItemsAndAttachmentsCommand {
    private Long rentalSiteId;
    /**
     * Stored as passed, not copied; the list may be null or empty.
     */
    private List<Long> rentalSiteRuleIds;

    public Long getRentalSiteId() {
        return rentalSiteId;
    }

    public void setRentalSiteId(Long rentalSiteId) {
        this.rentalSiteId = rentalSiteId;
    }

    public List<Long> getRentalSiteRuleIds() {
        return rentalSiteRuleIds;
    }

    public void setRentalSiteRuleIds(List<Long> rentalSiteRuleIds) {
        this.rentalSiteRuleIds = rentalSiteRuleIds;
    }
}
