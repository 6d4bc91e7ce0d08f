/*
 * Wraps a FindRentalSitesCommandResponse, one page of sites with its next anchor, in the
 * RestResponseBase envelope.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /rental/findRentalSites.
 */
public class FindRentalSitesRestResponse extends RestResponseBase {
    private FindRentalSitesCommandResponse response;

    public FindRentalSitesCommandResponse getResponse() {
        return response;
    }

    public void setResponse(FindRentalSitesCommandResponse response) {
        this.response = response;
    }
}
