/*
 * Requests /aclink/listAdminAesUserKey with no command object and types the reply as
 * ListAdminAesUserKeyRestResponse.
 */
package com.taltevo.android.plugin.accesscontrol.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.ListAdminAesUserKeyRestResponse;

public class ListAdminAesUserKeyRequest  extends RestRequestBase {

    /**
     * Only the context goes to the base constructor, because this call sends no command
     * parameters.
     */
    public ListAdminAesUserKeyRequest(Context context) {
        super(context);

        setApi("/aclink/listAdminAesUserKey");

        setResponseClazz(ListAdminAesUserKeyRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }
}
