package com.taltevo.android.vendor.modual.newsfeed.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.news.SetNewsLikeFlagBySceneCommand;

/**
 * Sends "/ui/news/setNewsLikeFlagByScene": the user likes a news item, or takes the like back. The answer carries
 * nothing the screen reads.
 */
public class LikeNewsRequest extends RestRequestBase {

    public LikeNewsRequest(Context context, SetNewsLikeFlagBySceneCommand cmd) {
        super(context, cmd);
        setApi("/ui/news/setNewsLikeFlagByScene");
    }
}
