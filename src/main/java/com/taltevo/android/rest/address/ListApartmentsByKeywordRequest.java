/*
 * Builds the request that sends a ListPropApartmentsByKeywordCommand to
 * /address/listApartmentsByKeyword with ListApartmentsByKeywordRestResponse as its response type;
 * the command class name does not follow the request's name.
 */
package com.taltevo.android.rest.address;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.address.ListApartmentsByKeywordRestResponse;
import com.taltevo.rest.address.ListPropApartmentsByKeywordCommand;

public class ListApartmentsByKeywordRequest extends RestRequestBase {
    public ListApartmentsByKeywordRequest(Context context, ListPropApartmentsByKeywordCommand cmd) {
        super(context, cmd);
        setApi("/address/listApartmentsByKeyword");
        setResponseClazz(ListApartmentsByKeywordRestResponse.class);
    }
}
