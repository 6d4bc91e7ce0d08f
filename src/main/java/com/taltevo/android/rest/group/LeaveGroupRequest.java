package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.group.LeaveGroupCommand;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Calls "/group/leave" like LeaveRequest but leaves the local group and post caches untouched. Use
 * LeaveRequest when they must be cleared.
 */
public class LeaveGroupRequest extends RestRequestBase {
    private static transient boolean[] $jacocoData;

    public LeaveGroupRequest(Context context, LeaveGroupCommand command) {
        super(context, command);
        boolean[] zArr = $jacocoInit();
        zArr[0] = true;
        setApi("/group/leave");
        zArr[1] = true;
        setResponseClazz(StringRestResponse.class);
        zArr[2] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] zArr2 = $jacocoData;
        if (zArr2 != null) {
            return zArr2;
        }
        // Three probes, indices 0 to 2.
        boolean[] probes = Offline.getProbes(3811091665247709214L, "com/taltevo/android/rest/group/LeaveGroupRequest", 3);
        $jacocoData = probes;
        return probes;
    }
}
