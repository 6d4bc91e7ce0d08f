package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.cache.SceneCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.organization.SetCurrentCommunityForSceneCommand;
import com.taltevo.rest.ui.user.UserListUserRelatedScenesRestResponse;

/**
 * <ul>
 *  <li>选定小区并获取其场景: /ui/user/listScenesByCommunityId</li>
 * </ul>
 * Sets the community the user chose as the current one; the scenes that come back replace the cached scenes.
 */
public class ListScenesByCommunityIdRequest extends RestRequestBase {

    public ListScenesByCommunityIdRequest(Context context, SetCurrentCommunityForSceneCommand cmd) {
        super(context, cmd);
        setApi("/ui/user/listScenesByCommunityId");
        setResponseClazz(UserListUserRelatedScenesRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        UserListUserRelatedScenesRestResponse response = (UserListUserRelatedScenesRestResponse) getRestResponse();
        if (response.getResponse() != null) {
            SceneCache.update(getContext(), response.getResponse());
        }
    }
}
