/*
 * Sends the same join command type as the QR-code variant, but to the plain join path, and reads
 * the reply as a string response.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.group.RequestToJoinGroupCommand;

public class RequestToJoinRequest extends RestRequestBase {
    
    public RequestToJoinRequest(Context context, RequestToJoinGroupCommand command) {
        super(context, command);

        setApi("/group/requestToJoin");
        setResponseClazz(StringRestResponse.class);
    }

    /**
     * Only forwards to the base result handling and adds no steps of its own.
     */
    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }
}
