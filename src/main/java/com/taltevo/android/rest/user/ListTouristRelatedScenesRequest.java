/*
 * Sends a request with no command to /ui/user/listTouristRelatedScenes and parses the reply as the
 * same response type that the user related-scenes requests use.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.user.UserListUserRelatedScenesRestResponse;

public class ListTouristRelatedScenesRequest extends RestRequestBase {

    public ListTouristRelatedScenesRequest(Context context) {
        super(context);
        setApi("/ui/user/listTouristRelatedScenes");
        setResponseClazz(UserListUserRelatedScenesRestResponse.class);
    }

}
