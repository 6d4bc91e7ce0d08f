/*
 * Wraps the resulting UserNotificationSettingDTO in the RestResponseBase envelope, the same
 * payload type that GetUserNotificationSettingRestResponse carries.
 */
package com.taltevo.rest.user;

import com.taltevo.rest.RestResponseBase;

public class UpdateUserNotificationSettingRestResponse extends RestResponseBase {
    private UserNotificationSettingDTO response;

    public UserNotificationSettingDTO getResponse() {
        return response;
    }

    public void setResponse(UserNotificationSettingDTO response) {
        this.response = response;
    }
}
