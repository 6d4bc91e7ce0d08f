/*
 * One of four auto-assign status requests, split by day, week, month and year; this one sends a
 * FindAutoAssignRentalSiteDayStatusCommand and expects
 * FindAutoAssignRentalSiteDayStatusRestResponse.
 */
package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.FindAutoAssignRentalSiteDayStatusCommand;
import com.taltevo.rest.rentalv2.FindAutoAssignRentalSiteDayStatusRestResponse;

public class FindAutoAssignRentalSiteDayStatusRequest extends RestRequestBase {
    public FindAutoAssignRentalSiteDayStatusRequest(Context context, FindAutoAssignRentalSiteDayStatusCommand command) {
        super(context, command);
        // Only the period word separates this path from the other three auto-assign variants.
        setApi("/rental/findAutoAssignRentalSiteDayStatus");
        setResponseClazz(FindAutoAssignRentalSiteDayStatusRestResponse.class);
    }
}
