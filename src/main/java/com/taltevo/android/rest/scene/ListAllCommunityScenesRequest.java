/*
 * Fetches every community scene for the user and hands the result to CommunitySceneCache rather
 * than keeping it on the request. No command object is sent, and the response is read as a
 * UserListUserRelatedScenesRestResponse.
 */
package com.taltevo.android.rest.scene;

import android.content.Context;

import com.taltevo.android.cache.CommunitySceneCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.user.UserListUserRelatedScenesRestResponse;

public class ListAllCommunityScenesRequest extends RestRequestBase {

	public ListAllCommunityScenesRequest(Context context) {
        super(context);
        setApi("/ui/user/listAllCommunityScenes");
		setResponseClazz(UserListUserRelatedScenesRestResponse.class);
	}

    @Override
    protected void onBackgroundResult() {
        // The override does not call super.onBackgroundResult; it passes the context, getApiKey()
        // and the scene list to CommunitySceneCache.deleteOldThenInsertNew.
        UserListUserRelatedScenesRestResponse restResponse = (UserListUserRelatedScenesRestResponse) getRestResponse();
        CommunitySceneCache.deleteOldThenInsertNew(getContext(), getApiKey(), restResponse.getResponse());
    }
}
