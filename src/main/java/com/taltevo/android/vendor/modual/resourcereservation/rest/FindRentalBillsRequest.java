/*
 * Takes a FindRentalBillsCommand but targets "/rental/findUserRentalBills" and expects
 * FindUserRentalBillsRestResponse, so the class and command names lack the "User" found in the
 * path and reply type.
 */
package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.FindRentalBillsCommand;
import com.taltevo.rest.rentalv2.FindUserRentalBillsRestResponse;

public class FindRentalBillsRequest extends RestRequestBase {
    public FindRentalBillsRequest(Context context, FindRentalBillsCommand command) {
        super(context, command);
        setApi("/rental/findUserRentalBills");
        setResponseClazz(FindUserRentalBillsRestResponse.class);
    }
}
