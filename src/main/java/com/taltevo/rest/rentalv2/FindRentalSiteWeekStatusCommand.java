/*
 * Asks for the week status of one site, giving the site id, a rule date and a rental type code.
 */
package com.taltevo.rest.rentalv2;

/**
 * The parameters of /rental/findRentalSiteWeekStatus.
 */
public class FindRentalSiteWeekStatusCommand {
    private Long siteId;
    /**
     * Held as a Long, not a date type; no conversion happens here.
     */
    private Long ruleDate;
    private Byte rentalType;

    public Long getSiteId() {
        return siteId;
    }

    public void setSiteId(Long siteId) {
        this.siteId = siteId;
    }

    public Long getRuleDate() {
        return ruleDate;
    }

    public void setRuleDate(Long ruleDate) {
        this.ruleDate = ruleDate;
    }

    public Byte getRentalType() {
        return rentalType;
    }

    public void setRentalType(Byte rentalType) {
        this.rentalType = rentalType;
    }
}
