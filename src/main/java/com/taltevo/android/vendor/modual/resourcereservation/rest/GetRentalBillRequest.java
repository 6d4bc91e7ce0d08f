package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.admin.AdminGetRentalBillRestResponse;
import com.taltevo.rest.rentalv2.admin.GetRentalBillCommand;

/**
 * The only request here under "/rental/admin/"; its command and its reply type both come from the
 * rentalv2.admin package rather than from rentalv2.
 */
public class GetRentalBillRequest extends RestRequestBase {
    public GetRentalBillRequest(Context context, GetRentalBillCommand command) {
        super(context, command);
        setApi("/rental/admin/getRentalBill");
        setResponseClazz(AdminGetRentalBillRestResponse.class);
    }
}
