/*
 * Year counterpart of the auto-assign day request: it sends a
 * FindAutoAssignRentalSiteYearStatusCommand to "/rental/findAutoAssignRentalSiteYearStatus".
 */
package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.FindAutoAssignRentalSiteYearStatusCommand;
import com.taltevo.rest.rentalv2.FindAutoAssignRentalSiteYearStatusRestResponse;

public class FindAutoAssignRentalSiteYearStatusRequest extends RestRequestBase {
    public FindAutoAssignRentalSiteYearStatusRequest(Context context, FindAutoAssignRentalSiteYearStatusCommand command) {
        super(context, command);
        // The path and the reply type are set by separate calls, so each must name Year to match
        // the command.
        setApi("/rental/findAutoAssignRentalSiteYearStatus");
        setResponseClazz(FindAutoAssignRentalSiteYearStatusRestResponse.class);
    }
}
