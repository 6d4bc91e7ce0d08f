/*
 * Month counterpart of the auto-assign day request: it sends a
 * FindAutoAssignRentalSiteMonthStatusCommand to "/rental/findAutoAssignRentalSiteMonthStatus".
 */
package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.FindAutoAssignRentalSiteMonthStatusCommand;
import com.taltevo.rest.rentalv2.FindAutoAssignRentalSiteMonthStatusRestResponse;

public class FindAutoAssignRentalSiteMonthStatusRequest extends RestRequestBase {
    public FindAutoAssignRentalSiteMonthStatusRequest(Context context, FindAutoAssignRentalSiteMonthStatusCommand command) {
        super(context, command);
        // The path and the reply type are set by separate calls, so each must name Month to match
        // the command.
        setApi("/rental/findAutoAssignRentalSiteMonthStatus");
        setResponseClazz(FindAutoAssignRentalSiteMonthStatusRestResponse.class);
    }
}
