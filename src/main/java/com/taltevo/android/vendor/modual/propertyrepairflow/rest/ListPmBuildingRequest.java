/*
 * Builds the request that lists buildings for repair tasks. It reuses the community package's
 * ListBuildingCommand and ListBuildingsRestResponse types but calls a pmtask path.
 */
package com.taltevo.android.vendor.modual.propertyrepairflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.community.ListBuildingCommand;
import com.taltevo.rest.community.ListBuildingsRestResponse;

public class ListPmBuildingRequest extends RestRequestBase {
    public ListPmBuildingRequest(Context context, ListBuildingCommand command) {
        super(context, command);
        setApi("/pmtask/liskPmtaskBuildings");
        setResponseClazz(ListBuildingsRestResponse.class);
    }

}
