package com.taltevo.rest.user;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer envelope of /user/updateUserNotificationSetting.
 */
public class UpdateUserNotificationSettingRestResponse extends RestResponseBase {

}
