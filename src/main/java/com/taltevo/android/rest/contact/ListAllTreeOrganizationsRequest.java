/*
 * Only configures the base request with the caller's ListAllTreeOrganizationsCommand, the
 * /org/listAllTreeOrganizations path and ListAllTreeOrganizationsRestResponse as the reply type.
 * The returned tree is neither cached nor reshaped here.
 */
package com.taltevo.android.rest.contact;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.organization.ListAllTreeOrganizationsCommand;
import com.taltevo.rest.organization.ListAllTreeOrganizationsRestResponse;

/**
 * An organization's department tree (/org/listAllTreeOrganizations), for the department picker of the contact
 * screens.
 */
public class ListAllTreeOrganizationsRequest extends RestRequestBase {

    public ListAllTreeOrganizationsRequest(Context context, ListAllTreeOrganizationsCommand cmd) {
        super(context, cmd);
        setApi("/org/listAllTreeOrganizations");
        setResponseClazz(ListAllTreeOrganizationsRestResponse.class);
    }
}
