package com.taltevo.android.vendor.modual.newsfeed.rest;

import android.content.Context;

import com.taltevo.android.cache.NewsCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.news.BriefNewsDTO;
import com.taltevo.rest.news.ListNewsResponse;
import com.taltevo.rest.ui.news.ListNewsBySceneCommand;
import com.taltevo.rest.ui.news.ListNewsBySceneRestResponse;

import java.util.List;

/**
 * Asks "/ui/news/listNewsByScene" for a page of the scene's news (of a category) and files it in NewsCache under
 * the request's api key and tag: the first page (no anchor) replaces what the key held, a later page is appended.
 */
public class ListNewsBySceneRequest extends RestRequestBase {
    private String tag;
    private Long nextPageAnchor;

    public ListNewsBySceneRequest(Context context, ListNewsBySceneCommand cmd) {
        super(context, cmd);
        setApi("/ui/news/listNewsByScene");
        setResponseClazz(ListNewsBySceneRestResponse.class);
    }

    /**
     * What the caller files this page under besides the api key (a cache tag, or the page's anchor).
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        ListNewsResponse response = ((ListNewsBySceneRestResponse) getRestResponse()).getResponse();
        List<BriefNewsDTO> list = response == null ? null : response.getNewsList();
        nextPageAnchor = response == null ? null : response.getNextPageAnchor();
        if (((ListNewsBySceneCommand) getCommand()).getPageAnchor() == null) {
            NewsCache.updateAll(context, getApiKey(), tag, list);
        } else {
            NewsCache.incrementUpdate(context, getApiKey(), tag, list);
        }
    }

    /**
     * The anchor of the next page, null when this page was the last (or before the answer).
     */
    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }
}
