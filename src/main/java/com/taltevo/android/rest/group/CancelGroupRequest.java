/*
 * Sends a CancelGroupRequestCommand to /group/cancelGroupRequest through the RestRequestBase
 * pipeline and registers StringRestResponse as the type the reply is parsed into.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.group.CancelGroupRequestCommand;

public class CancelGroupRequest extends RestRequestBase {
    public CancelGroupRequest(Context context, CancelGroupRequestCommand command) {
        super(context, command);
        setApi("/group/cancelGroupRequest");
        setResponseClazz(StringRestResponse.class);
    }
}
