/*
 * Fetches the forum's topic query filters from /ui/forum/getTopicQueryFilters with a
 * GetTopicQueryFilterCommand and decodes the reply as ForumGetTopicQueryFiltersRestResponse. After
 * the base class's own background result handling, it queues a GetTopicQueryFiltersTask that
 * writes the filters into the local cache.
 */
package com.taltevo.android.rest.scope;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.rest.ui.forum.ForumGetTopicQueryFiltersRestResponse;
import com.taltevo.rest.ui.forum.GetTopicQueryFilterCommand;

public class GetTopicQueryFiltersRequest extends RestRequestBase {
    public GetTopicQueryFiltersRequest(Context context, GetTopicQueryFilterCommand request) {
        super(context, request);
        // GET
        setMethod(0);
        setApi("/ui/forum/getTopicQueryFilters");
        setResponseClazz(ForumGetTopicQueryFiltersRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        ThreadUtil.executeAsyncTask(new GetTopicQueryFiltersTask(this, getContext()));
    }
}
