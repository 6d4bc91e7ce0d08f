/*
 * Builds the request that fetches app entrances by privilege: the GetEntranceByPrivilegeCommand
 * goes to the base constructor, the path is "/ui/privilege/getEntranceByPrivilege" and the reply
 * is read as PrivilegeGetEntranceByPrivilegeRestResponse.
 */
package com.taltevo.android.rest.privilege;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.privilege.GetEntranceByPrivilegeCommand;
import com.taltevo.rest.ui.privilege.PrivilegeGetEntranceByPrivilegeRestResponse;

/**
 * 获取应用入口
 */
public class GetEntranceByPrivilegeRequest extends RestRequestBase {


    public GetEntranceByPrivilegeRequest(Context context, GetEntranceByPrivilegeCommand cmd) {
        super(context, cmd);

        setApi("/ui/privilege/getEntranceByPrivilege");
        setResponseClazz(PrivilegeGetEntranceByPrivilegeRestResponse.class);
    }
}
