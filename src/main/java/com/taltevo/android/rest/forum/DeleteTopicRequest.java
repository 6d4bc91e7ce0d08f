/*
 * Deletes a forum topic through /forum/deleteTopic and, after the background result, removes the
 * topic from the post cache on an async task. When built with an activity id and api key, it also
 * removes the matching entry from the activity cache.
 */
package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.android.cache.ActivityCache;
import com.taltevo.android.cache.PostCache;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.forum.DeleteTopicCommand;

public class DeleteTopicRequest extends RestRequestBase {
    /**
     * These stay at 0 and null with the two-argument constructor, which makes the activity cleanup
     * skip.
     */
    long activityId;
    String activityApiKey;

    public DeleteTopicRequest(Context context, DeleteTopicCommand request) {
        super(context, request);
        setApi("/forum/deleteTopic");
    }

    public DeleteTopicRequest(Context context, DeleteTopicCommand request, long activityId, String activityApiKey) {
        super(context, request);
        setApi("/forum/deleteTopic");
        this.activityApiKey = activityApiKey;
        this.activityId = activityId;
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        DeleteTopicCommand command = (DeleteTopicCommand) getCommand();
        ThreadUtil.executeAsyncTask(new WeakAsyncTask(getContext()) {
            @Override
            protected Object doInBackground(Object weakObject, Object... params) {
                PostCache.deleteItem(DeleteTopicRequest.this.getContext(), command.getForumId(), command.getTopicId());
                // Activity cleanup runs only when an api key was given; the forum and topic ids
                // for the post cache come from the command.
                if(!Utils.isNullString(activityApiKey)) {
                    ActivityCache.deleteItemByActivityId(DeleteTopicRequest.this.getContext(), activityId, activityApiKey);
                }
                return null;
            }
        });
    }
}
