/*
 * Builds a command-less request for /group/listUserRelatedGroups, passing only the context to the
 * base class, and expects a ListUserRelatedGroupsRestResponse back.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.ListUserRelatedGroupsRestResponse;

public class ListUserRelatedGroupsRequest extends RestRequestBase {
    
    public ListUserRelatedGroupsRequest(Context context) {
        super(context);

        setApi("/group/listUserRelatedGroups");

        setResponseClazz(ListUserRelatedGroupsRestResponse.class);
    }

}
