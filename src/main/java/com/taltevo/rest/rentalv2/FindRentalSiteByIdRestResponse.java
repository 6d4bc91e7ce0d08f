/*
 * Returns the site found as a RentalSiteDTO inside the RestResponseBase envelope, under the field
 * response.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /rental/findRentalSiteById.
 */
public class FindRentalSiteByIdRestResponse extends RestResponseBase {
    private RentalSiteDTO response;

    public RentalSiteDTO getResponse() {
        return response;
    }

    public void setResponse(RentalSiteDTO response) {
        this.response = response;
    }
}
