package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.GetRemainBroadcastCountCommand;
import com.taltevo.rest.group.GetRemainBroadcastCountRestResponse;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Fetches the remaining broadcast count from "/group/getRemainBroadcastCount". It keeps the base
 * method, unlike the two requests here that set method 0.
 */
public class GetRemainBroadcastCountRequest extends RestRequestBase {
    private static transient boolean[] $jacocoData;

    public GetRemainBroadcastCountRequest(Context context, GetRemainBroadcastCountCommand command) {
        super(context, command);
        boolean[] zArr = $jacocoInit();
        zArr[0] = true;
        setApi("/group/getRemainBroadcastCount");
        zArr[1] = true;
        setResponseClazz(GetRemainBroadcastCountRestResponse.class);
        zArr[2] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] zArr2 = $jacocoData;
        if (zArr2 != null) {
            return zArr2;
        }
        // Probe count 3 covers indices 0 to 2 in the constructor.
        boolean[] probes = Offline.getProbes(-2592415893643286635L, "com/taltevo/android/rest/group/GetRemainBroadcastCountRequest", 3);
        $jacocoData = probes;
        return probes;
    }
}
