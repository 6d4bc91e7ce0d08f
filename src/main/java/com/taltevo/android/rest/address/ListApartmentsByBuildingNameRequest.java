/*
 * Builds the request that sends a ListApartmentByBuildingNameCommand to
 * /address/listApartmentsByBuildingName with ListApartmentsByBuildingNameRestResponse as its
 * response type; unlike the other address requests shown, it also sets the HTTP method explicitly.
 */
package com.taltevo.android.rest.address;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.address.ListApartmentByBuildingNameCommand;
import com.taltevo.rest.address.ListApartmentsByBuildingNameRestResponse;

public class ListApartmentsByBuildingNameRequest extends RestRequestBase {

    /**
     * The method must be set in this constructor because the other address request classes set
     * none and keep whatever default the base class holds.
     */
    public ListApartmentsByBuildingNameRequest(Context context, ListApartmentByBuildingNameCommand cmd) {
        super(context, cmd);
        // 0 selects GET
        setMethod(0);
        setApi("/address/listApartmentsByBuildingName");
        setResponseClazz(ListApartmentsByBuildingNameRestResponse.class);
    }
}
