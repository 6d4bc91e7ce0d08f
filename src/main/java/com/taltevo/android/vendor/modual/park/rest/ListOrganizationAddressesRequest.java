/*
 * Builds the organization address list request: unlike the parking requests here, its path sits
 * under /org, with ListOrganizationAddressesCommand as input and
 * ListOrganizationAddressesRestResponse as the response class.
 */
package com.taltevo.android.vendor.modual.park.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.organization.ListOrganizationAddressesCommand;
import com.taltevo.rest.organization.ListOrganizationAddressesRestResponse;

public class ListOrganizationAddressesRequest extends RestRequestBase {

    public ListOrganizationAddressesRequest(Context context, ListOrganizationAddressesCommand command) {
        super(context, command);
        setApi("/org/listOrganizationAddresses");
        setResponseClazz(ListOrganizationAddressesRestResponse.class);
    }
}
