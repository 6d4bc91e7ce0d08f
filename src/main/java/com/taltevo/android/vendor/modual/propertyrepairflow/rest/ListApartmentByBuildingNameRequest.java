/*
 * Builds the request that lists a community's apartments by building name.
 */
package com.taltevo.android.vendor.modual.propertyrepairflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.address.ListApartmentByBuildingNameCommand;
import com.taltevo.rest.address.ListCommunityApartmentsByBuildingNameRestResponse;

public class ListApartmentByBuildingNameRequest extends RestRequestBase{
    public ListApartmentByBuildingNameRequest(Context context,ListApartmentByBuildingNameCommand command){
        super(context, command);
        // The path is listCommunityApartmentsByBuildingName, which differs from both the class
        // name and the command name.
        setApi("/address/listCommunityApartmentsByBuildingName");
        setResponseClazz(ListCommunityApartmentsByBuildingNameRestResponse.class);
    }

}
