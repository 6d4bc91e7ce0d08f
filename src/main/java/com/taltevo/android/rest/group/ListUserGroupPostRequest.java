/*
 * Fetches a user's group posts page by page from /group/listUserGroupPost and mirrors each page
 * into PostCache. When a reply arrives, onBackgroundResult records the next page anchor and
 * whether more pages follow, marks an empty first page, then runs an async task that writes the
 * posts to the cache under this request's API key. Whether the command carried a page anchor
 * decides both the empty check and whether the cache is replaced or extended.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.cache.PostCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.group.ListUserGroupPostCommand;
import com.taltevo.rest.group.ListUserGroupPostResponse;
import com.taltevo.rest.group.ListUserGroupPostRestResponse;

import java.util.List;

public class ListUserGroupPostRequest extends RestRequestBase {
    /**
     * Starts true and becomes false once a reply carries no next anchor; nothing sets it back.
     */
    private boolean hasNext = true;
    private Long nextAnchor = null;
    private boolean isEmpty = false;

    public ListUserGroupPostRequest(Context context, ListUserGroupPostCommand command) {
        super(context, command);
        setApi("/group/listUserGroupPost");
        setResponseClazz(ListUserGroupPostRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        ListUserGroupPostRestResponse restResponse = (ListUserGroupPostRestResponse) getRestResponse();
        ListUserGroupPostResponse response = restResponse.getResponse();
        final List<PostDTO> posts = response.getPosts();
        // A null anchor from the server means this was the last page.
        nextAnchor = response.getNextPageAnchor();
        if (nextAnchor == null) {
            hasNext = false;
        }

        // An empty later page (command anchor set) returns before touching the cache, so earlier
        // cached posts stay; an empty first page sets isEmpty and still falls through, so
        // updateAll receives the empty or null list.
        if(posts == null || posts.size() == 0){
            if(((ListUserGroupPostCommand)getCommand()).getPageAnchor() != null){
                return;
            }

            isEmpty = true;
        }

        // The first page replaces the cached posts, later pages are appended
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(getContext()) {
            @Override
            protected Object doInBackground(Object o, Object... objects) {
                // The same anchor check as above picks the mode inside the task;
                // ListUserGroupPostRequest.this reaches the outer request from the anonymous task.
                if(((ListUserGroupPostCommand)ListUserGroupPostRequest.this.getCommand()).getPageAnchor() == null){
                    PostCache.updateAll(ListUserGroupPostRequest.this.getContext(), ListUserGroupPostRequest.this.getApiKey(), posts);
                }else{
                    PostCache.incrementUpdate(ListUserGroupPostRequest.this.getContext(), ListUserGroupPostRequest.this.getApiKey(), posts);
                }
                return null;
            }
        });
    }

    /**
     * Anchor from the latest reply; null before any reply or after the last page.
     */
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
