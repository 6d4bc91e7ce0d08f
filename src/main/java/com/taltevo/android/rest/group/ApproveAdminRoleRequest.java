package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.group.ApproveAdminRoleCommand;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Posts an ApproveAdminRoleCommand to "/group/approveAdminRole" and expects a StringRestResponse
 * back.
 */
public class ApproveAdminRoleRequest extends RestRequestBase {
    private static transient boolean[] $jacocoData;

    public ApproveAdminRoleRequest(Context context, ApproveAdminRoleCommand command) {
        super(context, command);
        boolean[] zArr = $jacocoInit();
        zArr[0] = true;
        setApi("/group/approveAdminRole");
        zArr[1] = true;
        setResponseClazz(StringRestResponse.class);
        zArr[2] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] zArr2 = $jacocoData;
        if (zArr2 != null) {
            return zArr2;
        }
        // Fetched once and then kept in the static field. The count 3 must match the probe indices
        // 0 to 2 used in the constructor.
        boolean[] probes = Offline.getProbes(8299691331536187429L, "com/taltevo/android/rest/group/ApproveAdminRoleRequest", 3);
        $jacocoData = probes;
        return probes;
    }
}
