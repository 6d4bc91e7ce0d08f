package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.forum.SearchRestResponse;
import com.taltevo.rest.ui.forum.SearchTopicBySceneCommand;

/**
 * Searches the posts of the current scene by keyword (/ui/forum/searchTopicByScene); the caller pages it.
 */
public class SearchRequest extends RestRequestBase {

    public SearchRequest(Context context, SearchTopicBySceneCommand cmd) {
        super(context, cmd);
        setApi("/ui/forum/searchTopicByScene");
        setResponseClazz(SearchRestResponse.class);
    }
}
