package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.GetGroupParametersCommand;
import com.taltevo.rest.group.GetGroupParametersRestResponse;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Fetches group parameters from "/group/getGroupParameters" into a GetGroupParametersRestResponse.
 */
public class GetGroupParametersRequest extends RestRequestBase {
    private static transient boolean[] $jacocoData;

    public GetGroupParametersRequest(Context context, GetGroupParametersCommand command) {
        super(context, command);
        boolean[] zArr = $jacocoInit();
        zArr[0] = true;
        setApi("/group/getGroupParameters");
        zArr[1] = true;
        setResponseClazz(GetGroupParametersRestResponse.class);
        zArr[2] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] zArr2 = $jacocoData;
        if (zArr2 != null) {
            return zArr2;
        }
        // Three probes for constructor indices 0 to 2. Raise this count if a step is added.
        boolean[] probes = Offline.getProbes(-7984092060331783481L, "com/taltevo/android/rest/group/GetGroupParametersRequest", 3);
        $jacocoData = probes;
        return probes;
    }
}
