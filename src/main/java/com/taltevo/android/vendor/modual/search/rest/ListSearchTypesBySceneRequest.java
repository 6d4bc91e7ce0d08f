/*
 * Builds the REST call that lists search types for a scene, wrapping the given command. It sets
 * the endpoint path and the class the reply is parsed into.
 */
package com.taltevo.android.vendor.modual.search.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.user.ListSearchTypesBySceneCommand;
import com.taltevo.rest.ui.user.UserListSearchTypesBySceneRestResponse;

public class ListSearchTypesBySceneRequest extends RestRequestBase {
    public ListSearchTypesBySceneRequest(Context context, ListSearchTypesBySceneCommand request) {
        super(context, request);
        setApi("/ui/user/listSearchTypesByScene");
        setResponseClazz(UserListSearchTypesBySceneRestResponse.class);
    }

    /**
     * This override only calls the base class, so background handling of the result is the base
     * class's own.
     */
    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }
}
