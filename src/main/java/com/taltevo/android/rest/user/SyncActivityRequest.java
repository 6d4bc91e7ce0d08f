/*
 * Posts a SyncActivityCommand to /user/syncActivity with signing enabled and muting turned on.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.SyncActivityCommand;

public class SyncActivityRequest extends RestRequestBase {

    public SyncActivityRequest(Context context, SyncActivityCommand cmd) {
        super(context, cmd);
        setApi("/user/syncActivity");

        setSignature(true);
        setMute(true);
    }
}
