/*
 * Background task queued after a GetTopicSentScopesRequest gets its result; it keeps the request,
 * yet doInBackground reads nothing and returns null.
 */
package com.taltevo.android.rest.scope;

import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;

class GetTopicSentScopesTask extends WeakAsyncTask<Object, Object, Object, Object> {
    final GetTopicSentScopesRequest request;

    GetTopicSentScopesTask(GetTopicSentScopesRequest request, Object reference) {
        super(reference);
        this.request = request;
    }

    @Override
    protected Object doInBackground(Object taskToken, Object... params) {
        return null;
    }
}
