/*
 * Only configures the base request: the caller's ListCommunityByNamespaceCommand, the
 * /namespace/listCommunityByNamespace path and ListCommunityByNamespaceRestResponse as the type
 * the page is parsed into, with no caching.
 */
package com.taltevo.android.rest.namespace;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.namespace.ListCommunityByNamespaceCommand;
import com.taltevo.rest.namespace.ListCommunityByNamespaceRestResponse;

/**
 * A page of the communities of a namespace (/namespace/listCommunityByNamespace).
 */
public class ListCommunityByNamespaceRequest extends RestRequestBase {

    public ListCommunityByNamespaceRequest(Context context, ListCommunityByNamespaceCommand cmd) {
        super(context, cmd);
        setApi("/namespace/listCommunityByNamespace");
        setResponseClazz(ListCommunityByNamespaceRestResponse.class);
    }
}
