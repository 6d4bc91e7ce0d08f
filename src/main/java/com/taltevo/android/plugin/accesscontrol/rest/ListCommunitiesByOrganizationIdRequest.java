/*
 * Lists the communities of an organization: a ListCommunitiesByOrganizationIdCommand goes to
 * /org/listCommunitiesByOrganizationId and the reply is typed as
 * ListCommunitiesByOrganizationIdRestResponse.
 */
package com.taltevo.android.plugin.accesscontrol.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.organization.ListCommunitiesByOrganizationIdCommand;
import com.taltevo.rest.organization.ListCommunitiesByOrganizationIdRestResponse;

public class ListCommunitiesByOrganizationIdRequest extends RestRequestBase {

    public ListCommunitiesByOrganizationIdRequest(Context context, ListCommunitiesByOrganizationIdCommand cmd) {
        super(context, cmd);

        // Unlike every other request in this package, this path sits under /org rather than
        // /aclink.
        setApi("/org/listCommunitiesByOrganizationId");

        setResponseClazz(ListCommunitiesByOrganizationIdRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }
}
