/*
 * Sends /user/logoff with no command and no response class; the result override only delegates to
 * the base class.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;

public class LogonOffRequest extends RestRequestBase {

    public LogonOffRequest(Context context) {
        super(context);
        setApi("/user/logoff");
    }
    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }
}
