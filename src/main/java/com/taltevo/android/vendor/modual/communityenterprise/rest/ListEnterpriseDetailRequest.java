/*
 * Sends a ListEnterpriseDetailCommand to the listEnterpriseDetails endpoint. The reply is parsed
 * as EntryListEnterpriseDetailRestResponse. Callers attach a RestCallback and pass request.call()
 * to executeRequest.
 */
package com.taltevo.android.vendor.modual.communityenterprise.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.expansion.EntryListEnterpriseDetailRestResponse;
import com.taltevo.rest.techpark.expansion.ListEnterpriseDetailCommand;

/**
 * Lists a community's enterprises with their details (/techpark/entry/listEnterpriseDetails).
 */
public class ListEnterpriseDetailRequest extends RestRequestBase {

    public ListEnterpriseDetailRequest(Context context, ListEnterpriseDetailCommand command) {
        super(context, command);
        setApi("/techpark/entry/listEnterpriseDetails");
        setResponseClazz(EntryListEnterpriseDetailRestResponse.class);
    }
}
