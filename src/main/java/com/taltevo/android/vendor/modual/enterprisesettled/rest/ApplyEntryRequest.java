/*
 * Sends an EnterpriseApplyEntryCommand to the techpark entry applyEntry endpoint and reads the
 * reply as an EntryApplyEntryRestResponse. The constructor only sets the path and the reply type.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.expansion.EnterpriseApplyEntryCommand;
import com.taltevo.rest.techpark.expansion.EntryApplyEntryRestResponse;

public class ApplyEntryRequest extends RestRequestBase {
    public ApplyEntryRequest(Context context, EnterpriseApplyEntryCommand request) {
        super(context, request);

        setApi("/techpark/entry/applyEntry");
        setResponseClazz(EntryApplyEntryRestResponse.class);
    }
}
