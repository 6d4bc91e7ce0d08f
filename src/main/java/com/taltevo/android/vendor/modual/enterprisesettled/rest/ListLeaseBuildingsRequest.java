/*
 * Sends a ListLeaseBuildingsCommand to the techpark entry listLeaseBuildings endpoint and reads
 * the reply as an EntryListLeaseBuildingsRestResponse. The constructor sets only path and reply
 * type.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.expansion.EntryListLeaseBuildingsRestResponse;
import com.taltevo.rest.techpark.expansion.ListLeaseBuildingsCommand;

public class ListLeaseBuildingsRequest extends RestRequestBase {
    public ListLeaseBuildingsRequest(Context context, ListLeaseBuildingsCommand request) {
        super(context, request);

        setApi("/techpark/entry/listLeaseBuildings");
        setResponseClazz(EntryListLeaseBuildingsRestResponse.class);
    }
}
