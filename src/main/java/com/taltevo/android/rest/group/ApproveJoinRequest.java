package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.group.ApproveJoinGroupRequestCommand;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Approves a pending join through "/group/approveJoinRequest". Only the command's fields vary
 * between calls; the endpoint and response type are fixed.
 */
public class ApproveJoinRequest extends RestRequestBase {
    private static transient boolean[] $jacocoData;

    public ApproveJoinRequest(Context context, ApproveJoinGroupRequestCommand command) {
        super(context, command);
        boolean[] zArr = $jacocoInit();
        zArr[0] = true;
        setApi("/group/approveJoinRequest");
        zArr[1] = true;
        setResponseClazz(StringRestResponse.class);
        zArr[2] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] zArr2 = $jacocoData;
        if (zArr2 != null) {
            return zArr2;
        }
        // Three probes, indices 0 to 2. A new probe in the constructor needs a larger count, or it
        // indexes past the array.
        boolean[] probes = Offline.getProbes(5564184394833382483L, "com/taltevo/android/rest/group/ApproveJoinRequest", 3);
        $jacocoData = probes;
        return probes;
    }
}
