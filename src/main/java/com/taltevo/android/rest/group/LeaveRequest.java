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

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Leaves a group via "/group/leave" and then removes that group from the local caches. The DTO
 * supplies the id, the privacy flag and the forum id.
 */
public class LeaveRequest extends RestRequestBase {
    private static transient boolean[] $jacocoData;
    /**
     * May be null. In that case leaving only calls the server and changes no cache.
     */
    GroupDTO groupDTO;

    public LeaveRequest(Context context, LeaveGroupCommand request, GroupDTO dto) {
        super(context, request);
        boolean[] zArr = $jacocoInit();
        this.groupDTO = dto;
        zArr[0] = true;
        setApi("/group/leave");
        zArr[1] = true;
        setResponseClazz(StringRestResponse.class);
        zArr[2] = true;
    }

    @Override
    protected void onBackgroundResult() {
        boolean[] zArr = $jacocoInit();
        // Base handling runs first, before any cache entry is removed.
        super.onBackgroundResult();
        if (this.groupDTO == null) {
            zArr[3] = true;
            return;
        }
        // Runs on the calling thread; only the forum post cleanup goes to a separate task.
        GroupCacheSupport.deleteByGroupId(getContext(), this.groupDTO.getId());
        zArr[4] = true;
        // privateFlag must be non-null, since byteValue() unboxes it. Any non-zero value keeps the
        // forum posts.
        if (this.groupDTO.getPrivateFlag().byteValue() != 0) {
            zArr[5] = true;
        } else {
            zArr[6] = true;
            // For a public group, also drop the cached posts of its forum
            ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(getContext()) {
                private static transient boolean[] $jacocoData;

                {
                    boolean[] zArr = $jacocoInit();
                    zArr[0] = true;
                }

                @Override
                protected Object doInBackground(Object ref, Object... params) {
                    boolean[] zArr = $jacocoInit();
                    // Reads groupDTO when the task runs, not when it was scheduled.
                    PostCache.deleteByForum(LeaveRequest.this.getContext(), LeaveRequest.this.groupDTO.getOwningForumId());
                    zArr[1] = true;
                    return null;
                }

                private static boolean[] $jacocoInit() {
                    boolean[] zArr2 = $jacocoData;
                    if (zArr2 != null) {
                        return zArr2;
                    }
                    boolean[] probes = Offline.getProbes(-6278652895850612516L, "com/taltevo/android/rest/group/LeaveRequest$1", 2);
                    $jacocoData = probes;
                    return probes;
                }
            });
            zArr[7] = true;
        }
        zArr[8] = true;
    }

    static boolean[] $jacocoInit() {
        boolean[] zArr2 = $jacocoData;
        if (zArr2 != null) {
            return zArr2;
        }
        // Count 10 covers indices 0 to 8 set in this class. The inner task keeps its own array of
        // 2.
        boolean[] probes = Offline.getProbes(207393327878180869L, "com/taltevo/android/rest/group/LeaveRequest", 10);
        $jacocoData = probes;
        return probes;
    }
}
