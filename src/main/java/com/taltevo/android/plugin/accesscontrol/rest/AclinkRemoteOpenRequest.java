/*
 * Sends an AclinkRemoteOpenCommand to /aclink/remoteOpen. It takes a different command from
 * AclinkRemoteOpenByHardwareIdRequest but expects the same StringResultRestResponse.
 */
package com.taltevo.android.plugin.accesscontrol.rest;

import android.content.Context;

import com.taltevo.android.message.client.StringResultRestResponse;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.AclinkRemoteOpenCommand;

public class AclinkRemoteOpenRequest extends RestRequestBase {

    public AclinkRemoteOpenRequest(Context context, AclinkRemoteOpenCommand cmd) {
        super(context, cmd);

        setApi("/aclink/remoteOpen");

        setResponseClazz(StringResultRestResponse.class);
    }

    /**
     * Only delegates to the base class, so results get no extra processing here.
     */
    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }
}
