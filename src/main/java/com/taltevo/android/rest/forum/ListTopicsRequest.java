/*
 * Fetches one page of a forum category's posts and files it in PostCache under getApiKey(). A
 * command with no page anchor marks the first page, which replaces the stored list; later pages
 * are appended. The cache writes run on an async task. hasNext, nextAnchor and isEmpty hold paging
 * state and mean something only after onBackgroundResult has run.
 */
package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.android.cache.PostCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.forum.ListPostCommandResponse;
import com.taltevo.rest.forum.ListTopicCommand;
import com.taltevo.rest.forum.ListTopicsRestResponse;
import com.taltevo.rest.forum.PostDTO;

import java.util.List;

/**
 * A page of the posts of a forum in one category (/forum/listTopics), filed in PostCache under this request's api
 * key: the first page replaces what is filed there, later pages are added.
 */
public class ListTopicsRequest extends RestRequestBase {
    /**
     * Starts true and turns false once a page arrives with no next anchor; nothing sets it back to
     * true.
     */
    private boolean hasNext = true;
    private Long nextAnchor;
    /**
     * Set only when the first page comes back with no posts.
     */
    private boolean isEmpty;

    public ListTopicsRequest(Context context, ListTopicCommand cmd) {
        super(context, cmd);
        setApi("/forum/listTopics");
        setResponseClazz(ListTopicsRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        ListPostCommandResponse response = ((ListTopicsRestResponse) getRestResponse()).getResponse();
        final List<PostDTO> posts = response == null ? null : response.getPosts();
        // The anchor from this page is what the caller passes back to ask for the next one.
        nextAnchor = response == null ? null : response.getNextPageAnchor();
        // A missing response also lands here, which ends paging.
        if (nextAnchor == null) {
            hasNext = false;
        }
        final boolean firstPage = ((ListTopicCommand) getCommand()).getPageAnchor() == null;
        // An empty later page leaves the cache as it is. An empty first page still reaches
        // updateAll with its null or empty list, and isEmpty is set.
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
                    PostCache.updateAll(ListTopicsRequest.this.getContext(), apiKey, posts);
                } else {
                    PostCache.incrementUpdate(ListTopicsRequest.this.getContext(), apiKey, posts);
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
