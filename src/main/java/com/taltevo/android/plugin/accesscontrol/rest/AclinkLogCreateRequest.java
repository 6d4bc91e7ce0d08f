/*
 * Sends an AclinkLogCreateCommand to /aclink/createAclinkLog to upload an access-control log
 * entry, and declares CreateAclinkLogRestResponse as the reply type.
 */
package com.taltevo.android.plugin.accesscontrol.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.AclinkLogCreateCommand;
import com.taltevo.rest.aclink.CreateAclinkLogRestResponse;

/**
 * 门禁日志上传
 */
public class AclinkLogCreateRequest extends RestRequestBase {

    public AclinkLogCreateRequest(Context context, AclinkLogCreateCommand cmd) {
        super(context, cmd);

        setApi("/aclink/createAclinkLog");

        setResponseClazz(CreateAclinkLogRestResponse.class);
    }

    /**
     * Adds nothing of its own, so the base class's result handling runs unchanged.
     */
    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }
}
