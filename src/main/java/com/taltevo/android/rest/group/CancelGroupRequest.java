package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.group.CancelGroupRequestCommand;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Cancels a group request via "/group/cancelGroupRequest" and reads the reply as a
 * StringRestResponse.
 */
public class CancelGroupRequest extends RestRequestBase {
    private static transient boolean[] $jacocoData;

    public CancelGroupRequest(Context context, CancelGroupRequestCommand command) {
        super(context, command);
        boolean[] zArr = $jacocoInit();
        zArr[0] = true;
        setApi("/group/cancelGroupRequest");
        zArr[1] = true;
        setResponseClazz(StringRestResponse.class);
        zArr[2] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] zArr2 = $jacocoData;
        if (zArr2 != null) {
            return zArr2;
        }
        // Count 3 matches the constructor's probe indices 0 to 2 and must grow with them.
        boolean[] probes = Offline.getProbes(5088931426114206020L, "com/taltevo/android/rest/group/CancelGroupRequest", 3);
        $jacocoData = probes;
        return probes;
    }
}
