/*
 * Sends a DeleteGroupByIdCommand to /group/deleteById through RestRequestBase and parses the reply
 * as a StringRestResponse, without touching any local cache.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.group.DeleteGroupByIdCommand;

public class DeleteByIdRequest extends RestRequestBase {
    public DeleteByIdRequest(Context context, DeleteGroupByIdCommand command) {
        super(context, command);
        setApi("/group/deleteById");
        setResponseClazz(StringRestResponse.class);
    }
}
