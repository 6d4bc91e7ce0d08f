/*
 * Sends a CreateBroadcastCommand to /group/createBroadcast through RestRequestBase and reads the
 * reply as a CreateBroadcastRestResponse, which is the only setting this subclass adds.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.CreateBroadcastCommand;
import com.taltevo.rest.group.CreateBroadcastRestResponse;

public class CreateBroadcastRequest extends RestRequestBase {
    public CreateBroadcastRequest(Context context, CreateBroadcastCommand request) {
        super(context, request);
        setApi("/group/createBroadcast");
        setResponseClazz(CreateBroadcastRestResponse.class);
    }
}
