/*
 * Sends a CreateGroupCommand to /group/create and reads the reply as a CreateRestResponse. When
 * the base class calls onBackgroundResult, the response payload is handed to
 * GroupCacheSupport.update inside an async task, so the local group cache picks up the new group.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.group.CreateGroupCommand;
import com.taltevo.rest.group.CreateRestResponse;

public class CreateRequest extends RestRequestBase {
    public CreateRequest(Context context, CreateGroupCommand request) {
        super(context, request);
        setApi("/group/create");
        setResponseClazz(CreateRestResponse.class);
    }

    /**
     * This override does not call super.onBackgroundResult, so it replaces whatever the base class
     * does in this hook.
     */
    @Override
    protected void onBackgroundResult() {
        // Store the newly created group in the local cache off the main thread
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(getContext()) {
            {
            }

            @Override
            protected Object doInBackground(Object ref, Object... params) {
                // If no response was stored, nothing is cached; otherwise the cast below depends
                // on the constructor having set CreateRestResponse as the reply class.
                if (CreateRequest.this.getRestResponse() == null) {
                } else {
                    CreateRestResponse restResponse = (CreateRestResponse) CreateRequest.this.getRestResponse();
                    GroupCacheSupport.update(CreateRequest.this.getContext(), restResponse.getResponse());
                }
                return null;
            }
        });
    }
}
