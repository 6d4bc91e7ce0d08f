/*
 * Builds a request for /group/listUserGroups that passes only the context to the base class, with
 * no command, and expects a ListUserGroupsRestResponse.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.ListUserGroupsRestResponse;

public class ListUserGroupsRequest extends RestRequestBase {
    
    public ListUserGroupsRequest(Context context) {
        super(context);

        setApi("/group/listUserGroups");

        setResponseClazz(ListUserGroupsRestResponse.class);
    }

}
