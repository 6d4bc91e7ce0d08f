/*
 * Signs up via /user/signupByAppKey and, once the string reply is parsed, saves its body as the
 * session token in local preferences.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.user.SignupCommandByAppKey;

public class SignUpByAppKeyRequest extends RestRequestBase {

    public SignUpByAppKeyRequest(Context context, SignupCommandByAppKey cmd) {
        super(context, cmd);
        setApi("/user/signupByAppKey");
        setResponseClazz(StringRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();

        // 保存token
        StringRestResponse response = (StringRestResponse)getRestResponse();
        // The whole response body is the token; it is saved as is, even when null.
        String token = response.getResponse();
        LocalPreferences.saveToken(getContext(), token);
    }
}
