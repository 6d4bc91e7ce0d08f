/*
 * Sends a GetGroupParametersCommand to /group/getGroupParameters through RestRequestBase and reads
 * the reply as a GetGroupParametersRestResponse, leaving the request method at the base default.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.GetGroupParametersCommand;
import com.taltevo.rest.group.GetGroupParametersRestResponse;

public class GetGroupParametersRequest extends RestRequestBase {
    public GetGroupParametersRequest(Context context, GetGroupParametersCommand command) {
        super(context, command);
        setApi("/group/getGroupParameters");
        setResponseClazz(GetGroupParametersRestResponse.class);
    }
}
