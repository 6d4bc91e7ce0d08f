/*
 * Sets up the request for the scenes related to the user within one community, taking the
 * community criteria from the command.
 */
package com.taltevo.android.rest.scene;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.user.ListUserRelateScenesByCommunityId;
import com.taltevo.rest.ui.user.UserListUserRelatedScenesRestResponse;

public class ListUserRelateScenesByCommunityIdRequest extends RestRequestBase {

	/**
	 * There is no onBackgroundResult override here, so all result handling is left to
	 * RestRequestBase.
	 */
	public ListUserRelateScenesByCommunityIdRequest(Context context, ListUserRelateScenesByCommunityId cmd) {
        super(context, cmd);
        setApi("/ui/user/listUserRelateScenesByCommunityId");
		setResponseClazz(UserListUserRelatedScenesRestResponse.class);
	}

}
