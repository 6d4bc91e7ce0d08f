/*
 * Sends a ListGroupsByNamespaceIdCommand to /group/listGroupsByNamespaceId and registers
 * ListGroupsByNamespaceIdRestResponse as the expected reply type; it only configures the base
 * request.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.ListGroupsByNamespaceIdCommand;
import com.taltevo.rest.group.ListGroupsByNamespaceIdRestResponse;

public class ListGroupsByNamespaceIdRequest extends RestRequestBase {

    public ListGroupsByNamespaceIdRequest(Context context, ListGroupsByNamespaceIdCommand command) {
        super(context, command);

        setApi("/group/listGroupsByNamespaceId");

        setResponseClazz(ListGroupsByNamespaceIdRestResponse.class);
    }

}
