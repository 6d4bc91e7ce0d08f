/*
 * Calls the same /ui/user/listUserRelatedScenes endpoint as ListUserRelatedScenesRequest, but
 * sends a ListUserRelatedScenesCommand as parameters; the reply is parsed into the same response
 * type.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.user.ListUserRelatedScenesCommand;
import com.taltevo.rest.ui.user.UserListUserRelatedScenesRestResponse;

public class ListUserRelatedScenesWithParamRequest extends RestRequestBase {

    public ListUserRelatedScenesWithParamRequest(Context context, ListUserRelatedScenesCommand cmd) {
        super(context, cmd);
        setApi("/ui/user/listUserRelatedScenes");
        setResponseClazz(UserListUserRelatedScenesRestResponse.class);
    }

}
