/*
 * Sends an AddRentalBillItemCommand to "/rental/addRentalItemBillV2" and expects
 * AddRentalItemBillV2RestResponse back; the path and the reply type carry a V2 suffix, but the
 * command class does not.
 */
package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.AddRentalBillItemCommand;
import com.taltevo.rest.rentalv2.AddRentalItemBillV2RestResponse;

public class AddRentalItemBillRequest extends RestRequestBase {
    public AddRentalItemBillRequest(Context context, AddRentalBillItemCommand command) {
        super(context, command);
        setApi("/rental/addRentalItemBillV2");
        setResponseClazz(AddRentalItemBillV2RestResponse.class);
    }
}
