/*
 * Pairs an AddRentalBillCommand with the "/rental/addRentalBill" path and names
 * AddRentalBillRestResponse as the reply type, both set on RestRequestBase inside the constructor.
 */
package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.AddRentalBillCommand;
import com.taltevo.rest.rentalv2.AddRentalBillRestResponse;

public class AddRentalBillRequest extends RestRequestBase {
    public AddRentalBillRequest(Context context, AddRentalBillCommand command) {
        super(context, command);
        setApi("/rental/addRentalBill");
        setResponseClazz(AddRentalBillRestResponse.class);
    }
}
