/*
 * Fetches one forum topic from /forum/getTopic and, after the background result, stores the
 * returned PostDTO in the post cache on an async task so later reads see the fresh copy.
 */
package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.android.cache.PostCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.forum.GetTopicCommand;
import com.taltevo.rest.forum.GetTopicRestResponse;
import com.taltevo.rest.forum.PostDTO;

public class GetTopicRequest extends RestRequestBase {

    public GetTopicRequest(Context context, GetTopicCommand request) {
        super(context, request);
        setApi("/forum/getTopic");
        setResponseClazz(GetTopicRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        // The cast matches the response class set in the constructor; the DTO is read here, before
        // the async task starts.
        final PostDTO response = ((GetTopicRestResponse) getRestResponse()).getResponse();
        ThreadUtil.executeAsyncTask(new WeakAsyncTask(getContext()) {

            @Override
            protected Object doInBackground(Object weakObject, Object... params) {
                // A reply without a topic leaves the cache unchanged.
                if (null == response) {
                    return null;
                }

                PostCache.updateItem(GetTopicRequest.this.getContext(), response);
                return null;
            }
        });
    }
}
