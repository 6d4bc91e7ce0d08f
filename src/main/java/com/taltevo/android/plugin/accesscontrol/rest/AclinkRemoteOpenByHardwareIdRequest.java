/*
 * Wraps an AclinkRemoteOpenByHardwareIdCommand in a request to /aclink/remoteOpenByHardwareId.
 */
package com.taltevo.android.plugin.accesscontrol.rest;

import android.content.Context;

import com.taltevo.android.message.client.StringResultRestResponse;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.AclinkRemoteOpenByHardwareIdCommand;

public class AclinkRemoteOpenByHardwareIdRequest extends RestRequestBase {

    public AclinkRemoteOpenByHardwareIdRequest(Context context, AclinkRemoteOpenByHardwareIdCommand cmd) {
        super(context, cmd);

        setApi("/aclink/remoteOpenByHardwareId");

        // The reply is typed as the shared StringResultRestResponse, the same response class
        // AclinkRemoteOpenRequest sets, so both remote-open calls yield the same reply type.
        setResponseClazz(StringResultRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }
}
