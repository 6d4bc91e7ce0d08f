/*
 * Wraps a FindRentalSiteWeekStatusCommandResponse, the list of RentalSiteRulesDTO for the week, in
 * the RestResponseBase envelope under the field response.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /rental/findRentalSiteWeekStatus.
 */
public class FindRentalSiteWeekStatusRestResponse extends RestResponseBase {
    private FindRentalSiteWeekStatusCommandResponse response;

    public FindRentalSiteWeekStatusCommandResponse getResponse() {
        return response;
    }

    public void setResponse(FindRentalSiteWeekStatusCommandResponse response) {
        this.response = response;
    }
}
