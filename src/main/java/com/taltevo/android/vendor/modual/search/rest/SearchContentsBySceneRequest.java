/*
 * Builds the REST call that searches contents by scene, wrapping the given command. It sets the
 * endpoint path and the reply class, UserSearchContentsBySceneRestResponse.
 */
package com.taltevo.android.vendor.modual.search.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.user.SearchContentsBySceneCommand;
import com.taltevo.rest.ui.user.UserSearchContentsBySceneRestResponse;

public class SearchContentsBySceneRequest extends RestRequestBase {
    public SearchContentsBySceneRequest(Context context, SearchContentsBySceneCommand request) {
        super(context, request);
        setApi("/ui/user/searchContentsByScene");
        setResponseClazz(UserSearchContentsBySceneRestResponse.class);
    }

    /**
     * This override only calls the base class, so background handling of the result is unchanged.
     */
    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }
}
