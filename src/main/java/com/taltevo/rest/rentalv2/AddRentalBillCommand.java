/*
 * Asks for a new rental bill on one site, giving the site id, a rental type code and the list of
 * RentalBillRuleDTO rules it covers, stored as passed.
 */
package com.taltevo.rest.rentalv2;

import java.util.List;

/**
 * The parameters of /rental/addRentalBill.
 */
public class AddRentalBillCommand {
    private Long rentalSiteId;
    /**
     * Kept as a raw Byte code; nothing here checks it.
     */
    private Byte rentalType;
    private List<RentalBillRuleDTO> rules;

    public Long getRentalSiteId() {
        return rentalSiteId;
    }

    public void setRentalSiteId(Long rentalSiteId) {
        this.rentalSiteId = rentalSiteId;
    }

    public Byte getRentalType() {
        return rentalType;
    }

    public void setRentalType(Byte rentalType) {
        this.rentalType = rentalType;
    }

    public List<RentalBillRuleDTO> getRules() {
        return rules;
    }

    public void setRules(List<RentalBillRuleDTO> rules) {
        this.rules = rules;
    }
}
