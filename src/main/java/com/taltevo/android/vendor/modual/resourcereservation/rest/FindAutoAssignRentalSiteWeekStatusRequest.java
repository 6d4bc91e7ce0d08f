/*
 * Week counterpart of the auto-assign day request: it sends a
 * FindAutoAssignRentalSiteWeekStatusCommand to "/rental/findAutoAssignRentalSiteWeekStatus".
 */
package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.FindAutoAssignRentalSiteWeekStatusCommand;
import com.taltevo.rest.rentalv2.FindAutoAssignRentalSiteWeekStatusRestResponse;

public class FindAutoAssignRentalSiteWeekStatusRequest extends RestRequestBase {
    public FindAutoAssignRentalSiteWeekStatusRequest(Context context, FindAutoAssignRentalSiteWeekStatusCommand command) {
        super(context, command);
        // The path and the reply type are set by separate calls, so each must name Week to match
        // the command.
        setApi("/rental/findAutoAssignRentalSiteWeekStatus");
        setResponseClazz(FindAutoAssignRentalSiteWeekStatusRestResponse.class);
    }
}
