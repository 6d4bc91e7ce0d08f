/*
 * Sends a ListLeaseIssuerBuildingsCommand to the techpark entry listLeaseIssuerBuildings endpoint
 * and reads an EntryListLeaseIssuerBuildingsRestResponse. Unlike the apartments request, it adds
 * no post-processing and writes nothing to a cache.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.expansion.EntryListLeaseIssuerBuildingsRestResponse;
import com.taltevo.rest.techpark.expansion.ListLeaseIssuerBuildingsCommand;

public class ListLeaseIssuerBuildingsRequest extends RestRequestBase {
    public ListLeaseIssuerBuildingsRequest(Context context, ListLeaseIssuerBuildingsCommand request) {
        super(context, request);

        setApi("/techpark/entry/listLeaseIssuerBuildings");
        setResponseClazz(EntryListLeaseIssuerBuildingsRestResponse.class);
    }
}
