/*
 * Week status request without auto-assign: it sends a FindRentalSiteWeekStatusCommand to
 * "/rental/findRentalSiteWeekStatus" and expects FindRentalSiteWeekStatusRestResponse.
 */
package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.FindRentalSiteWeekStatusCommand;
import com.taltevo.rest.rentalv2.FindRentalSiteWeekStatusRestResponse;

public class FindRentalSiteWeekStatusRequest extends RestRequestBase {
    public FindRentalSiteWeekStatusRequest(Context context, FindRentalSiteWeekStatusCommand command) {
        super(context, command);
        // Without "AutoAssign" in the path, this call reaches a different endpoint from the
        // auto-assign week request.
        setApi("/rental/findRentalSiteWeekStatus");
        setResponseClazz(FindRentalSiteWeekStatusRestResponse.class);
    }
}
