/*
 * Sends an AclinkUpgradeCommand to /aclink/upgrateVerify and expects a plain StringRestResponse
 * rather than the typed response that AclinkUpgradeAuthRequest uses.
 */
package com.taltevo.android.plugin.accesscontrol.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.aclink.AclinkUpgradeCommand;

public class AclinkUpgradeVerifyRequest extends RestRequestBase {

    public AclinkUpgradeVerifyRequest(Context context, AclinkUpgradeCommand command) {
        super(context, command);

        setApi("/aclink/upgrateVerify");

        setResponseClazz(StringRestResponse.class);
    }

    /**
     * Pure delegation; the override adds no behaviour of its own.
     */
    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }
}
