/*
 * Fetches topic sent scopes from /ui/forum/getTopicSentScopes with a GetTopicSentScopeCommand and
 * decodes the reply as ForumGetTopicSentScopesRestResponse. After the base class's background
 * result handling, it queues a GetTopicSentScopesTask with this request and its context.
 */
package com.taltevo.android.rest.scope;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.rest.ui.forum.ForumGetTopicSentScopesRestResponse;
import com.taltevo.rest.ui.forum.GetTopicSentScopeCommand;

public class GetTopicSentScopesRequest extends RestRequestBase {
    public GetTopicSentScopesRequest(Context context, GetTopicSentScopeCommand request) {
        super(context, request);
        // GET
        setMethod(0);
        setApi("/ui/forum/getTopicSentScopes");
        setResponseClazz(ForumGetTopicSentScopesRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        ThreadUtil.executeAsyncTask(new GetTopicSentScopesTask(this, getContext()));
    }
}
