package com.taltevo.android.rest.forum;

import android.content.Context;

import com.android.volley.Request;
import com.taltevo.android.cache.PostCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.forum.ListPostCommandResponse;
import com.taltevo.rest.forum.ListTopicsRestResponse;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.ui.forum.ListFilterTopicsCommand;

import java.util.List;

/**
 * A page of the posts of an info-flow topic filter: a GET of the filter's action url (relative urls are on the
 * platform's server) with the page anchor added. The first page replaces the posts filed under this request's api
 * key in PostCache (which the info flow's list shows), later pages are added to them.
 */
public class ListFilterTopicsRequest extends RestRequestBase {
    private boolean hasNext = true;
    private Long nextAnchor;
    private boolean isEmpty;

    public ListFilterTopicsRequest(Context context, String url, Long pageAnchor) {
        super(context, command(pageAnchor));
        setMethod(Request.Method.GET);
        setOriginApi(url != null && url.startsWith("http") ? url : serverBase(context) + url);
        setResponseClazz(ListTopicsRestResponse.class);
    }

    private static ListFilterTopicsCommand command(Long pageAnchor) {
        ListFilterTopicsCommand cmd = new ListFilterTopicsCommand();
        cmd.setPageAnchor(pageAnchor);
        return cmd;
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        ListPostCommandResponse response = ((ListTopicsRestResponse) getRestResponse()).getResponse();
        final List<PostDTO> posts = response == null ? null : response.getPosts();
        nextAnchor = response == null ? null : response.getNextPageAnchor();
        if (nextAnchor == null) {
            hasNext = false;
        }
        final boolean firstPage = ((ListFilterTopicsCommand) getCommand()).getPageAnchor() == null;
        if (posts == null || posts.isEmpty()) {
            if (!firstPage) {
                return;
            }
            isEmpty = true;
        }
        final String apiKey = getApiKey();
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(getContext()) {
            @Override
            protected Object doInBackground(Object o, Object... objects) {
                if (firstPage) {
                    PostCache.updateAll(ListFilterTopicsRequest.this.getContext(), apiKey, posts);
                } else {
                    PostCache.incrementUpdate(ListFilterTopicsRequest.this.getContext(), apiKey, posts);
                }
                return null;
            }
        });
    }

    public Long getNextAnchor() {
        return nextAnchor;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public boolean isEmpty() {
        return isEmpty;
    }
}
