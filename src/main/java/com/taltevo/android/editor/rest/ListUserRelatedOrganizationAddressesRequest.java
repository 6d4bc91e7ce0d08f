/*
 * Sets up a REST request to the listUserRelatedOrganizationAddresses endpoint with the given
 * command, and has the base class parse the reply as
 * ListUserRelatedOrganizationAddressesRestResponse.
 */
package com.taltevo.android.editor.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.organization.ListUserRelatedOrganizationAddressesCommand;
import com.taltevo.rest.organization.ListUserRelatedOrganizationAddressesRestResponse;

/**
 * The addresses (buildings) of the user's organizations (/org/listUserRelatedOrganizationAddresses), offered by a
 * form's enterprise contact field.
 */
public class ListUserRelatedOrganizationAddressesRequest extends RestRequestBase {

    public ListUserRelatedOrganizationAddressesRequest(Context context, ListUserRelatedOrganizationAddressesCommand cmd) {
        super(context, cmd);
        // The API path and response class are set in the constructor, so the request is complete
        // once built.
        setApi("/org/listUserRelatedOrganizationAddresses");
        setResponseClazz(ListUserRelatedOrganizationAddressesRestResponse.class);
    }
}
