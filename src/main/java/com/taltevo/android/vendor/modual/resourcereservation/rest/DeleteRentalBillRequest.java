/*
 * Sends a DeleteRentalBillCommand to "/rental/deleteRentalBill" and, like the cancel request,
 * takes the plain RestResponseBase as its reply type.
 */
package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.rentalv2.DeleteRentalBillCommand;

public class DeleteRentalBillRequest extends RestRequestBase {
    public DeleteRentalBillRequest(Context context, DeleteRentalBillCommand command) {
        super(context, command);
        setApi("/rental/deleteRentalBill");
        setResponseClazz(RestResponseBase.class);
    }
}
