/*
 * Fetches one page of favourite topics from /user/listTopicFavorite and, in onBackgroundResult,
 * records the next page anchor and whether the page was empty. It then writes the posts to
 * PostCache on a separate async task, keyed by this request's api key. The page anchor taken from
 * the command decides whether the cache is replaced or extended. Callers read isEmpty and
 * getNextPageAnchor after the result arrives to decide whether to ask for another page.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.cache.PostCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.user.ListPostResponse;
import com.taltevo.rest.user.ListTopicFavoriteRestResponse;
import com.taltevo.rest.user.ListUserFavoriteTopicCommand;

import java.util.List;

public class ListTopicFavoriteRequest extends RestRequestBase {

    private Long nextPageAnchor;
    private boolean isEmpty = false;
    /**
     * Copied from the command at construction; the async task reads it later, and a null value
     * marks a first-page request.
     */
    Long currentPageAnchor;

    public ListTopicFavoriteRequest(Context context, ListUserFavoriteTopicCommand cmd) {
        super(context, cmd);
        setApi("/user/listTopicFavorite");
        setResponseClazz(ListTopicFavoriteRestResponse.class);
        currentPageAnchor = cmd.getPageAnchor();
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();

        ListTopicFavoriteRestResponse response = (ListTopicFavoriteRestResponse)getRestResponse();
        ListPostResponse listPostResponse = response.getResponse();
        // Declared final so the anonymous task can capture it; a missing response body leaves it
        // null instead of throwing.
        final List<PostDTO> list  = listPostResponse == null ? null : listPostResponse.getPostDtos();
        // Taken from the same body, so it is null whenever the body is missing.
        nextPageAnchor = listPostResponse == null ? null :listPostResponse.getNextPageAnchor();

        // A null list and a zero-size list both count as empty; the flag is only ever set to true
        // here, never reset.
        if(list == null || list.size() == 0){
            isEmpty = true;
        }

        // First page replaces the cache, later pages are appended
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(getContext()) {
            @Override
            protected Object doInBackground(Object reference, Object... params) {
                if(ListTopicFavoriteRequest.this.currentPageAnchor == null){
                    // The list handed to the cache may be null when the response had no posts.
                    PostCache.updateAll(ListTopicFavoriteRequest.this.getContext(), ListTopicFavoriteRequest.this.getApiKey(), list);
                }else {
                    PostCache.incrementUpdate(ListTopicFavoriteRequest.this.getContext(), ListTopicFavoriteRequest.this.getApiKey(), list);
                }
                return null;
            }
        });
    }

    public boolean isEmpty(){
        return isEmpty;
    }

    public Long getNextPageAnchor(){
        return nextPageAnchor;
    }
}
