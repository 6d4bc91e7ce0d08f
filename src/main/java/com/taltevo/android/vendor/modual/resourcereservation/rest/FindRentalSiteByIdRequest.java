/*
 * Sends a FindRentalSiteByIdCommand to "/rental/findRentalSiteById" and sets
 * FindRentalSiteByIdRestResponse as the reply type.
 */
package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.FindRentalSiteByIdCommand;
import com.taltevo.rest.rentalv2.FindRentalSiteByIdRestResponse;

public class FindRentalSiteByIdRequest extends RestRequestBase {
    /**
     * The context and command go to RestRequestBase first; the path and reply type are then set on
     * it.
     */
    public FindRentalSiteByIdRequest(Context context, FindRentalSiteByIdCommand command) {
        super(context, command);
        setApi("/rental/findRentalSiteById");
        setResponseClazz(FindRentalSiteByIdRestResponse.class);
    }
}
