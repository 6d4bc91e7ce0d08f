/*
 * Year status request without auto-assign: it sends a FindRentalSiteYearStatusCommand to
 * "/rental/findRentalSiteYearStatus" and expects FindRentalSiteYearStatusRestResponse.
 */
package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.FindRentalSiteYearStatusCommand;
import com.taltevo.rest.rentalv2.FindRentalSiteYearStatusRestResponse;

public class FindRentalSiteYearStatusRequest extends RestRequestBase {
    public FindRentalSiteYearStatusRequest(Context context, FindRentalSiteYearStatusCommand command) {
        super(context, command);
        // Without "AutoAssign" in the path, this call reaches a different endpoint from the
        // auto-assign year request.
        setApi("/rental/findRentalSiteYearStatus");
        setResponseClazz(FindRentalSiteYearStatusRestResponse.class);
    }
}
