/*
 * Only configures the base request: the GetUserNotificationSettingCommand, the
 * /user/getUserNotificationSetting path and GetUserNotificationSettingRestResponse as the reply
 * type, with the settings returned to the caller and not cached.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.GetUserNotificationSettingCommand;
import com.taltevo.rest.user.GetUserNotificationSettingRestResponse;

/**
 * <ul>
 *  <li>获取用户的消息推送设置: /user/getUserNotificationSetting</li>
 * </ul>
 */
public class GetUserNotificationSettingRequest extends RestRequestBase {

    public GetUserNotificationSettingRequest(Context context, GetUserNotificationSettingCommand cmd) {
        super(context, cmd);
        setApi("/user/getUserNotificationSetting");
        setResponseClazz(GetUserNotificationSettingRestResponse.class);
    }
}
