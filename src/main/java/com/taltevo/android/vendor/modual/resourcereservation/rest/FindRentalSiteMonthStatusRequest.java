/*
 * Month status request without auto-assign: it sends a FindRentalSiteMonthStatusCommand to
 * "/rental/findRentalSiteMonthStatus" and expects FindRentalSiteMonthStatusRestResponse.
 */
package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.FindRentalSiteMonthStatusCommand;
import com.taltevo.rest.rentalv2.FindRentalSiteMonthStatusRestResponse;

public class FindRentalSiteMonthStatusRequest extends RestRequestBase {
    public FindRentalSiteMonthStatusRequest(Context context, FindRentalSiteMonthStatusCommand command) {
        super(context, command);
        // Without "AutoAssign" in the path, this call reaches a different endpoint from the
        // auto-assign month request.
        setApi("/rental/findRentalSiteMonthStatus");
        setResponseClazz(FindRentalSiteMonthStatusRestResponse.class);
    }
}
