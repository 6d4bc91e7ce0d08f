/*
 * Sends a GetRemainBroadcastCountCommand to /group/getRemainBroadcastCount through RestRequestBase
 * and parses the reply as a GetRemainBroadcastCountRestResponse; it adds no background handling.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.GetRemainBroadcastCountCommand;
import com.taltevo.rest.group.GetRemainBroadcastCountRestResponse;

public class GetRemainBroadcastCountRequest extends RestRequestBase {
    public GetRemainBroadcastCountRequest(Context context, GetRemainBroadcastCountCommand command) {
        super(context, command);
        setApi("/group/getRemainBroadcastCount");
        setResponseClazz(GetRemainBroadcastCountRestResponse.class);
    }
}
