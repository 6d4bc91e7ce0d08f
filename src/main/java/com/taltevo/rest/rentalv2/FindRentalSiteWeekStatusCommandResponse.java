package com.taltevo.rest.rentalv2;

import java.util.List;

/**
 * The bookable time slots of a rental site in the week asked for.
 */
public class FindRentalSiteWeekStatusCommandResponse {
    private List<RentalSiteRulesDTO> siteRules;

    public List<RentalSiteRulesDTO> getSiteRules() {
        return siteRules;
    }

    public void setSiteRules(List<RentalSiteRulesDTO> siteRules) {
        this.siteRules = siteRules;
    }
}
