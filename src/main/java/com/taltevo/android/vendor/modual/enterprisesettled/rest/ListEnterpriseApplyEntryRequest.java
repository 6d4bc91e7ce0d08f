/*
 * Sends a ListEnterpriseApplyEntryCommand to the techpark entry listing endpoint and reads a
 * ListEnterpriseApplyEntryRestResponse. The path segment is listApplyEntrys, so it differs from
 * the class name.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.expansion.ListEnterpriseApplyEntryCommand;

public class ListEnterpriseApplyEntryRequest extends RestRequestBase {
    public ListEnterpriseApplyEntryRequest(Context context, ListEnterpriseApplyEntryCommand request) {
        super(context, request);

        setApi("/techpark/entry/listApplyEntrys");
        setResponseClazz(ListEnterpriseApplyEntryRestResponse.class);
    }
}
