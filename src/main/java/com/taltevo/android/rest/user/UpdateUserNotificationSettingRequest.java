/*
 * Builds the request that sends an UpdateUserNotificationSettingCommand to the
 * notification-setting endpoint, with replies parsed as UpdateUserNotificationSettingRestResponse.
 * It also holds a session identifier that callers can set and read, though nothing in this class
 * passes it to the base request.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.UpdateUserNotificationSettingCommand;
import com.taltevo.rest.user.UpdateUserNotificationSettingRestResponse;

/**
 * <ul>
 *  <li>更新用户的消息推送设置: /user/updateUserNotificationSetting</li>
 * </ul>
 */
public class UpdateUserNotificationSettingRequest extends RestRequestBase {

    private String mSessionIdentifier;

    public UpdateUserNotificationSettingRequest(Context context, UpdateUserNotificationSettingCommand request) {
        super(context, request);
        setApi("/user/updateUserNotificationSetting");
        setResponseClazz(UpdateUserNotificationSettingRestResponse.class);
    }


    public String getSessionIdentifier() {
        return mSessionIdentifier;
    }

    public void setSessionIdentifier(String sessionIdentifier) {
        mSessionIdentifier = sessionIdentifier;
    }
}
