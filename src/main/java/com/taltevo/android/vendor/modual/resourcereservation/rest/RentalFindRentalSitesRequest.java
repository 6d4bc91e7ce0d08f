/*
 * Sends a FindRentalSitesCommand to "/rental/findRentalSites" and expects
 * FindRentalSitesRestResponse; the leading "Rental" in the class name is not in the path or the
 * command.
 */
package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.FindRentalSitesCommand;
import com.taltevo.rest.rentalv2.FindRentalSitesRestResponse;

public class RentalFindRentalSitesRequest extends RestRequestBase {
    public RentalFindRentalSitesRequest(Context context, FindRentalSitesCommand command) {
        super(context, command);
        setApi("/rental/findRentalSites");
        setResponseClazz(FindRentalSitesRestResponse.class);
    }
}
