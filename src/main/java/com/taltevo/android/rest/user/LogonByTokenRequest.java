/*
 * Logs on with a token command via /user/logonByToken, then stores a logon state in preferences
 * and asks the app's client controller to connect.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.LogonByTokenCommand;
import com.taltevo.rest.user.LogonByTokenRestResponse;

public class LogonByTokenRequest extends RestRequestBase {

    public LogonByTokenRequest(Context context, LogonByTokenCommand cmd) {
        super(context, cmd);
        setApi("/user/logonByToken");
        setResponseClazz(LogonByTokenRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();

        // Written without looking at the response body, once the base result handling has run.
        LocalPreferences.saveInt(getContext(), "pref_key_logon_state", 3);
        // Called after the state is saved, so the preference is already updated when connect
        // starts.
        TaltevoApp.getClientController().connect();

    }
}
