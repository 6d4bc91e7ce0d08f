/*
 * Sends a CancelRentalBillCommand to "/rental/cancelRentalBill" and reads the reply as the plain
 * RestResponseBase, so it expects no result type of its own.
 */
package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.rentalv2.CancelRentalBillCommand;

public class CancelRentalBillRequest extends RestRequestBase {
    /**
     * The super call must come first in Java, so the path and reply type are set only after
     * RestRequestBase has the context and command.
     */
    public CancelRentalBillRequest(Context context, CancelRentalBillCommand command) {
        super(context, command);
        setApi("/rental/cancelRentalBill");
        setResponseClazz(RestResponseBase.class);
    }
}
