/*
 * Only configures the base request: the ListCommunitiesBySceneCommand, the
 * /ui/community/listCommunitiesByScene path and CommunityListCommunitiesBySceneRestResponse as the
 * reply type. The result is not cached or changed here.
 */
package com.taltevo.android.rest.community;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.community.CommunityListCommunitiesBySceneRestResponse;
import com.taltevo.rest.ui.organization.ListCommunitiesBySceneCommand;

/**
 * Lists the communities of the current scene (/ui/community/listCommunitiesByScene).
 */
public class ListCommunitiesBySceneRequest extends RestRequestBase {
    public ListCommunitiesBySceneRequest(Context context, ListCommunitiesBySceneCommand command) {
        super(context, command);
        setApi("/ui/community/listCommunitiesByScene");
        setResponseClazz(CommunityListCommunitiesBySceneRestResponse.class);
    }
}
