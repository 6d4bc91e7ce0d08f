/*
 * Logs on through /user/logon with a LogonCommand and marks the local session offline as soon as
 * the request is built. When the result arrives, it saves the command's region code and user
 * identifier with the response body, then starts the client connection.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.LogonCommand;
import com.taltevo.rest.user.LogonRestResponse;

public class LogonRequest extends RestRequestBase {

    /**
     * Kept because the region code and user identifier stored after the reply come from the
     * command, not from the response.
     */
    private LogonCommand cmd;
    public LogonRequest(Context context, LogonCommand cmd) {
        super(context, cmd);
        setApi("/user/logon");
        setResponseClazz(LogonRestResponse.class);

        // Runs at construction, before the request is sent, so the stored state is offline from
        // that point on.
        LocalPreferences.offLine(context);
        this.cmd = cmd;
    }

    @Override
    protected void onBackgroundResult() {
        // 1. 储存用户信息,
        // 2. 链接socket
        LogonRestResponse response = (LogonRestResponse)getRestResponse();
        LocalPreferences.logonSuccess(getContext(), cmd.getRegionCode(), cmd.getUserIdentifier(), response.getResponse());
        TaltevoApp.getClientController().connect();
    }
}
