/*
 * Uploads a SyncUserContactCommand to /user/syncContacts and parses the reply as a
 * StringRestResponse, with no extra result handling.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.user.SyncUserContactCommand;

public class SyncContactsRequest extends RestRequestBase {

    public SyncContactsRequest(Context context, SyncUserContactCommand cmd) {
        super(context, cmd);
        setApi("/user/syncContacts");
        setResponseClazz(StringRestResponse.class);
    }
}
