package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.group.DeleteGroupByIdCommand;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Deletes a group by id through "/group/deleteById". Unlike LeaveRequest, this class removes no
 * local cache entry.
 */
public class DeleteByIdRequest extends RestRequestBase {
    private static transient boolean[] $jacocoData;

    public DeleteByIdRequest(Context context, DeleteGroupByIdCommand command) {
        super(context, command);
        boolean[] zArr = $jacocoInit();
        zArr[0] = true;
        setApi("/group/deleteById");
        zArr[1] = true;
        setResponseClazz(StringRestResponse.class);
        zArr[2] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] zArr2 = $jacocoData;
        if (zArr2 != null) {
            return zArr2;
        }
        // Three probes for constructor indices 0 to 2.
        boolean[] probes = Offline.getProbes(2288377857691249655L, "com/taltevo/android/rest/group/DeleteByIdRequest", 3);
        $jacocoData = probes;
        return probes;
    }
}
