/*
 * Wraps a join-by-QR-code command as a request from the base class, aimed at the QR-code join
 * path; the caller supplies the Android context and command, and the reply is read as a string
 * response.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.group.RequestToJoinGroupCommand;

public class RequestToJoinGroupByQRCodeRequest extends RestRequestBase {
    
    public RequestToJoinGroupByQRCodeRequest(Context context, RequestToJoinGroupCommand command) {
        super(context, command);

        setApi("/group/requestToJoinGroupByQRCode");
        setResponseClazz(StringRestResponse.class);
    }
}
