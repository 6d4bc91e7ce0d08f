/*
 * Sends a ListBroadcastsCommand to the /group/listBroadcasts endpoint and registers
 * ListBroadcastsRestResponse as the type the base request should produce from the reply.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.ListBroadcastsCommand;
import com.taltevo.rest.group.ListBroadcastsRestResponse;

public class ListBroadcastsRequest extends RestRequestBase {
    
    public ListBroadcastsRequest(Context context, ListBroadcastsCommand command) {
        super(context, command);
        setApi("/group/listBroadcasts");
        setResponseClazz(ListBroadcastsRestResponse.class);
    }
    
}
