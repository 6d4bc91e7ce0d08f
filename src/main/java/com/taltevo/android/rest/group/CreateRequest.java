package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.group.CreateGroupCommand;
import com.taltevo.rest.group.CreateRestResponse;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Creates a group via "/group/create". Once the result arrives, the returned group is written into
 * GroupCacheSupport.
 */
public class CreateRequest extends RestRequestBase {
    private static transient boolean[] $jacocoData;

    public CreateRequest(Context context, CreateGroupCommand request) {
        super(context, request);
        boolean[] zArr = $jacocoInit();
        zArr[0] = true;
        setApi("/group/create");
        zArr[1] = true;
        setResponseClazz(CreateRestResponse.class);
        zArr[2] = true;
    }

    /**
     * Schedules the cache write as a separate async task instead of writing on this thread.
     */
    @Override
    protected void onBackgroundResult() {
        boolean[] zArr = $jacocoInit();
        // Store the newly created group in the local cache off the main thread
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(getContext()) {
            private static transient boolean[] $jacocoData;

            {
                boolean[] zArr = $jacocoInit();
                zArr[0] = true;
            }

            @Override
            protected Object doInBackground(Object ref, Object... params) {
                boolean[] zArr = $jacocoInit();
                // A null response leaves nothing to cache, so the task returns without touching
                // GroupCacheSupport.
                if (CreateRequest.this.getRestResponse() == null) {
                    zArr[1] = true;
                } else {
                    zArr[2] = true;
                    // This cast relies on CreateRestResponse being the response class set in the
                    // constructor.
                    CreateRestResponse restResponse = (CreateRestResponse) CreateRequest.this.getRestResponse();
                    zArr[3] = true;
                    GroupCacheSupport.update(CreateRequest.this.getContext(), restResponse.getResponse());
                    zArr[4] = true;
                }
                zArr[5] = true;
                return null;
            }

            private static boolean[] $jacocoInit() {
                boolean[] zArr2 = $jacocoData;
                if (zArr2 != null) {
                    return zArr2;
                }
                // The anonymous task keeps its own probe array of 6, indices 0 to 5, apart from
                // the outer class's array of 4.
                boolean[] probes = Offline.getProbes(3577597129106350182L, "com/taltevo/android/rest/group/CreateRequest$1", 6);
                $jacocoData = probes;
                return probes;
            }
        });
        zArr[3] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] zArr2 = $jacocoData;
        if (zArr2 != null) {
            return zArr2;
        }
        // Count 4 covers indices 0 to 2 in the constructor plus index 3 in onBackgroundResult.
        boolean[] probes = Offline.getProbes(-8271553122566947258L, "com/taltevo/android/rest/group/CreateRequest", 4);
        $jacocoData = probes;
        return probes;
    }
}
