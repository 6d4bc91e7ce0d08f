/*
 * Builds the request that sends a ListBuildingByKeywordCommand to /address/listBuildingsByKeyword,
 * with ListBuildingsByKeywordRestResponse as the response type handed to the base request.
 */
package com.taltevo.android.rest.address;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.address.ListBuildingByKeywordCommand;
import com.taltevo.rest.address.ListBuildingsByKeywordRestResponse;

public class ListBuildingsByKeywordRequest extends RestRequestBase {
    public ListBuildingsByKeywordRequest(Context context, ListBuildingByKeywordCommand cmd) {
        super(context, cmd);
        setApi("/address/listBuildingsByKeyword");
        setResponseClazz(ListBuildingsByKeywordRestResponse.class);
    }
}
