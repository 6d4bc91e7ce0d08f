/*
 * Copies a fetched filter list into TopicQueryFilterCache, keyed by the current scene token, off
 * the calling thread. The task reads the response, command and context of the request that queued
 * it. It hands the request's context to the base class as its reference.
 */
package com.taltevo.android.rest.scope;

import com.taltevo.android.cache.TopicQueryFilterCache;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.ui.forum.ForumGetTopicQueryFiltersRestResponse;
import com.taltevo.rest.ui.forum.GetTopicQueryFilterCommand;
import com.taltevo.rest.ui.forum.TopicFilterDTO;

import java.util.List;

class GetTopicQueryFiltersTask extends WeakAsyncTask<Object, Object, Object, Object> {
    final GetTopicQueryFiltersRequest request;

    GetTopicQueryFiltersTask(GetTopicQueryFiltersRequest request, Object reference) {
        super(reference);
        this.request = request;
    }

    @Override
    protected Object doInBackground(Object taskToken, Object... params) {
        if (null != request.getRestResponse() && request.getRestResponse() instanceof ForumGetTopicQueryFiltersRestResponse) {
            ForumGetTopicQueryFiltersRestResponse response = (ForumGetTopicQueryFiltersRestResponse)request.getRestResponse();
            List<TopicFilterDTO> topicFilterDTOs = response.getResponse();
            GetTopicQueryFilterCommand command = (GetTopicQueryFilterCommand)request.getCommand();
            // A null or empty list, or a request with no command, is never passed to updateAll, so
            // the cache is only touched when there is at least one filter. The command is only
            // checked here and not used otherwise.
            if (null != topicFilterDTOs && topicFilterDTOs.size() > 0 && null != command) {
                TopicQueryFilterCache.updateAll(request.getContext(), SceneHelper.getToken(), topicFilterDTOs);
            }
        }
        return null;
    }
}
