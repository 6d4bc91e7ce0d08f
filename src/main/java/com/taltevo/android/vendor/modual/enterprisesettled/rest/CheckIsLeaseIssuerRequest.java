/*
 * Sends a CheckIsLeaseIssuerCommand to the techpark entry checkIsLeaseIssuer endpoint, with the
 * reply typed as EntryCheckIsLeaseIssuerRestResponse. Constructing the request only sets that path
 * and reply class.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.expansion.CheckIsLeaseIssuerCommand;
import com.taltevo.rest.techpark.expansion.EntryCheckIsLeaseIssuerRestResponse;

public class CheckIsLeaseIssuerRequest extends RestRequestBase {
    public CheckIsLeaseIssuerRequest(Context context, CheckIsLeaseIssuerCommand request) {
        super(context, request);

        setApi("/techpark/entry/checkIsLeaseIssuer");
        setResponseClazz(EntryCheckIsLeaseIssuerRestResponse.class);
    }
}
