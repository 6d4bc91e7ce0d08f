/*
 * Sends a LeaveGroupCommand to /group/leave and then clears local data in onBackgroundResult. The
 * GroupDTO passed to the constructor drives that cleanup: its id picks the group cache entry, and
 * its private flag decides whether the posts of its owning forum are deleted in an async task.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.cache.PostCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.LeaveGroupCommand;

public class LeaveRequest extends RestRequestBase {
    /**
     * Group snapshot supplied by the caller; if it is null, the request still runs but no cache
     * cleanup happens.
     */
    GroupDTO groupDTO;

    public LeaveRequest(Context context, LeaveGroupCommand request, GroupDTO dto) {
        super(context, request);
        this.groupDTO = dto;
        setApi("/group/leave");
        setResponseClazz(StringRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        // The base handling runs first, then the cache cleanup below.
        super.onBackgroundResult();
        if (this.groupDTO == null) {
            return;
        }
        GroupCacheSupport.deleteByGroupId(getContext(), this.groupDTO.getId());
        // Any nonzero flag, such as 1, keeps the forum's cached posts; only a flag of 0 leads to
        // their deletion.
        if (this.groupDTO.getPrivateFlag().byteValue() != 0) {
        } else {
            // For a public group, also drop the cached posts of its forum
            ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(getContext()) {
                {
                }

                @Override
                protected Object doInBackground(Object ref, Object... params) {
                    PostCache.deleteByForum(LeaveRequest.this.getContext(), LeaveRequest.this.groupDTO.getOwningForumId());
                    return null;
                }
            });
        }
    }
}
