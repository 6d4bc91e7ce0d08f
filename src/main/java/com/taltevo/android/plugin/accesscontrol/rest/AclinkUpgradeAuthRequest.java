/*
 * Sends an AclinkUpgradeCommand to /aclink/upgrateAuth and declares UpgrateAuthRestResponse as the
 * reply type.
 */
package com.taltevo.android.plugin.accesscontrol.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.AclinkUpgradeCommand;
import com.taltevo.rest.aclink.UpgrateAuthRestResponse;

public class AclinkUpgradeAuthRequest extends RestRequestBase {

    /**
     * AclinkUpgradeVerifyRequest takes the same command type, so one command object can be passed
     * to both the auth and the verify request.
     */
    public AclinkUpgradeAuthRequest(Context context, AclinkUpgradeCommand command) {
        super(context, command);

        setApi("/aclink/upgrateAuth");

        setResponseClazz(UpgrateAuthRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }
}
