/*
 * Sends a ListOrganizationsByEmailCommand to /org/listOrganizationsByEmail. The reply is parsed as
 * a ListOrganizationsByEmailRestResponse, which is the class set after the base constructor
 * receives the command.
 */
package com.taltevo.android.modual.address.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.organization.ListOrganizationsByEmailCommand;
import com.taltevo.rest.organization.ListOrganizationsByEmailRestResponse;

public class ListOrganizationsByEmailRequest extends RestRequestBase {

    public ListOrganizationsByEmailRequest(Context context, ListOrganizationsByEmailCommand command) {
        super(context, command);

        setApi("/org/listOrganizationsByEmail");
        setResponseClazz(ListOrganizationsByEmailRestResponse.class);
    }
}
