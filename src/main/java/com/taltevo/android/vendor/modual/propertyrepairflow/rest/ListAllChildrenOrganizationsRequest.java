/*
 * Builds the request that lists all child organizations by sending a
 * ListAllChildrenOrganizationsCommand.
 */
package com.taltevo.android.vendor.modual.propertyrepairflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.organization.ListAllChildrenOrganizationsCommand;
import com.taltevo.rest.organization.admin.OrgListAllChildrenOrganizationsRestResponse;

public class ListAllChildrenOrganizationsRequest extends RestRequestBase{

    public ListAllChildrenOrganizationsRequest(Context context,ListAllChildrenOrganizationsCommand command){
        super(context, command);
        // This endpoint sits under /admin/org rather than /pmtask, and the reply uses the org
        // admin response type.
        setApi("/admin/org/listAllChildrenOrganizations");
        setResponseClazz(OrgListAllChildrenOrganizationsRestResponse.class);
    }
}
