package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.LongRestResponse;
import com.taltevo.rest.group.GetAdminRoleStatusCommand;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Asks "/group/getAdminRoleStatus" for an admin role status, returned as a LongRestResponse.
 */
public class GetAdminRoleStatusRequest extends RestRequestBase {
    private static transient boolean[] $jacocoData;

    public GetAdminRoleStatusRequest(Context context, GetAdminRoleStatusCommand command) {
        super(context, command);
        boolean[] zArr = $jacocoInit();
        zArr[0] = true;
        // Only this class and GetRequest set method code 0. The other requests in this package
        // keep the base class default.
        setMethod(0);
        zArr[1] = true;
        setApi("/group/getAdminRoleStatus");
        zArr[2] = true;
        setResponseClazz(LongRestResponse.class);
        zArr[3] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] zArr2 = $jacocoData;
        if (zArr2 != null) {
            return zArr2;
        }
        // Four probes here, one more than most siblings, because of the extra setMethod step.
        boolean[] probes = Offline.getProbes(-957432952613291799L, "com/taltevo/android/rest/group/GetAdminRoleStatusRequest", 4);
        $jacocoData = probes;
        return probes;
    }
}
