/*
 * Wraps a transfer-creator-privilege command, given with the Android context, as a request to the
 * matching group path; the reply is parsed into a string response.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.group.TransferCreatorPrivilegeCommand;

public class TransferCreatorPrivilegeRequest extends RestRequestBase {

    public TransferCreatorPrivilegeRequest(Context context, TransferCreatorPrivilegeCommand command) {
        super(context, command);

        setApi("/group/transferCreatorPrivilege");
        setResponseClazz(StringRestResponse.class);
    }
}
