/*
 * Sends a VerifyAndLogonCommand to the logon endpoint; when the reply is handled in the
 * background, it saves the logon to local preferences and then reconnects the client.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.LogonCommandResponse;
import com.taltevo.rest.user.VerifyAndLogonCommand;
import com.taltevo.rest.user.VerifyAndLogonRestResponse;

/**
 * <ul>
 *  <li>登录: /user/verifyAndLogon</li>
 * </ul>
 */
public class VerifyAndLogonRequest extends RestRequestBase {

    private String identifier;
    private String password;

    private VerifyAndLogonCommand cmd;

    public VerifyAndLogonRequest(Context context, VerifyAndLogonCommand request) {
        super(context, request);
        setApi("/user/verifyAndLogon");
        setResponseClazz(VerifyAndLogonRestResponse.class);
        // Kept so the result handler can read the region code the logon used.
        this.cmd = request;
    }

    public void cache(String identifier, String password) {
        this.identifier = identifier;
        this.password = password;
    }

    @Override
    protected void onBackgroundResult() {
        // The cast relies on the response class set in the constructor, and identifier stays null
        // unless cache ran first.
        LogonCommandResponse logonCommandResponse = ((VerifyAndLogonRestResponse) getRestResponse()).getResponse();
        LocalPreferences.logonSuccess(getContext(), cmd.getRegionCode(), identifier, logonCommandResponse);
        /*重连网络*/
        TaltevoApp.getClientController().connect();
    }
}
