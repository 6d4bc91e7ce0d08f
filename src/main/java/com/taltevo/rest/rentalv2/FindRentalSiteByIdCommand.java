/*
 * Names the rental site to look up by its id, the only field, which may be null.
 */
package com.taltevo.rest.rentalv2;

/**
 * The parameters of /rental/findRentalSiteById.
 */
public class FindRentalSiteByIdCommand {
    private Long siteId;

    public Long getSiteId() {
        return siteId;
    }

    public void setSiteId(Long siteId) {
        this.siteId = siteId;
    }
}
