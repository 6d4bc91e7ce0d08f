package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.GetGroupCommand;
import com.taltevo.rest.group.GetRestResponse;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Reads one group from "/group/get" with method code 0, the same code GetAdminRoleStatusRequest
 * sets.
 */
public class GetRequest extends RestRequestBase {
    private static transient boolean[] $jacocoData;

    public GetRequest(Context context, GetGroupCommand request) {
        super(context, request);
        boolean[] zArr = $jacocoInit();
        zArr[0] = true;
        setApi("/group/get");
        zArr[1] = true;
        setMethod(0);
        zArr[2] = true;
        setResponseClazz(GetRestResponse.class);
        zArr[3] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] zArr2 = $jacocoData;
        if (zArr2 != null) {
            return zArr2;
        }
        // Four probes, indices 0 to 3, because setMethod adds a step beyond the usual three.
        boolean[] probes = Offline.getProbes(821192914223350705L, "com/taltevo/android/rest/group/GetRequest", 4);
        $jacocoData = probes;
        return probes;
    }
}
