/*
 * Sends a GetBroadcastByTokenCommand to /group/getBroadcastByToken through the RestRequestBase
 * pipeline and declares GetBroadcastByTokenRestResponse as the class the reply is parsed into.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.GetBroadcastByTokenCommand;
import com.taltevo.rest.group.GetBroadcastByTokenRestResponse;

public class GetBroadcastByTokenRequest extends RestRequestBase {
    public GetBroadcastByTokenRequest(Context context, GetBroadcastByTokenCommand request) {
        super(context, request);
        setApi("/group/getBroadcastByToken");
        setResponseClazz(GetBroadcastByTokenRestResponse.class);
    }
}
