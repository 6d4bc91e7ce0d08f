/*
 * Sends a FindRentalSiteItemsAndAttachmentsCommand to "/rental/findRentalSiteItemsAndAttachments",
 * one path that names both items and attachments, and expects
 * FindRentalSiteItemsAndAttachmentsRestResponse.
 */
package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.FindRentalSiteItemsAndAttachmentsCommand;
import com.taltevo.rest.rentalv2.FindRentalSiteItemsAndAttachmentsRestResponse;

public class FindRentalSiteItemsAndAttachmentsRequest extends RestRequestBase {
    public FindRentalSiteItemsAndAttachmentsRequest(Context context, FindRentalSiteItemsAndAttachmentsCommand command) {
        super(context, command);
        setApi("/rental/findRentalSiteItemsAndAttachments");
        setResponseClazz(FindRentalSiteItemsAndAttachmentsRestResponse.class);
    }
}
