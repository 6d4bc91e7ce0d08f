/*
 * Wraps a FindRentalSiteItemsAndAttachmentsResponse, the site goods and attachment settings, in
 * the RestResponseBase envelope under the field response.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /rental/findRentalSiteItemsAndAttachments.
 */
public class FindRentalSiteItemsAndAttachmentsRestResponse extends RestResponseBase {
    private FindRentalSiteItemsAndAttachmentsResponse response;

    public FindRentalSiteItemsAndAttachmentsResponse getResponse() {
        return response;
    }

    public void setResponse(FindRentalSiteItemsAndAttachmentsResponse response) {
        this.response = response;
    }
}
