/*
 * Sends a ListPublicGroupCommand to /group/listPublicGroups and registers
 * ListPublicGroupsRestResponse as the type the base request should produce from the reply; nothing
 * else is configured.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.ListPublicGroupCommand;
import com.taltevo.rest.group.ListPublicGroupsRestResponse;

public class ListPublicGroupsRequest extends RestRequestBase {
    
    public ListPublicGroupsRequest(Context context, ListPublicGroupCommand command) {
        super(context, command);

        setApi("/group/listPublicGroups");

        setResponseClazz(ListPublicGroupsRestResponse.class);
    }

}
