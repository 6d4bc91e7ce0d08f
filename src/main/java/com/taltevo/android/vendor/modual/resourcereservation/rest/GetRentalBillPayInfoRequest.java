/*
 * Sends a GetRentalBillPayInfoCommand to "/rental/getRentalBillPayInfoV2" and expects
 * GetRentalBillPayInfoV2RestResponse; the path and the reply type carry V2, but the command class
 * does not.
 */
package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.GetRentalBillPayInfoCommand;
import com.taltevo.rest.rentalv2.GetRentalBillPayInfoV2RestResponse;

public class GetRentalBillPayInfoRequest extends RestRequestBase {
    public GetRentalBillPayInfoRequest(Context context, GetRentalBillPayInfoCommand command) {
        super(context, command);
        setApi("/rental/getRentalBillPayInfoV2");
        setResponseClazz(GetRentalBillPayInfoV2RestResponse.class);
    }
}
