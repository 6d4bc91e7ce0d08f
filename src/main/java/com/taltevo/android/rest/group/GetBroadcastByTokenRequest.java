package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.GetBroadcastByTokenCommand;
import com.taltevo.rest.group.GetBroadcastByTokenRestResponse;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Looks up a broadcast by its token via "/group/getBroadcastByToken". The result type is
 * GetBroadcastByTokenRestResponse.
 */
public class GetBroadcastByTokenRequest extends RestRequestBase {
    private static transient boolean[] $jacocoData;

    public GetBroadcastByTokenRequest(Context context, GetBroadcastByTokenCommand request) {
        super(context, request);
        boolean[] zArr = $jacocoInit();
        zArr[0] = true;
        setApi("/group/getBroadcastByToken");
        zArr[1] = true;
        setResponseClazz(GetBroadcastByTokenRestResponse.class);
        zArr[2] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] zArr2 = $jacocoData;
        if (zArr2 != null) {
            return zArr2;
        }
        // Count 3 equals the number of probe indices, 0 to 2, set in the constructor.
        boolean[] probes = Offline.getProbes(-120834354855076273L, "com/taltevo/android/rest/group/GetBroadcastByTokenRequest", 3);
        $jacocoData = probes;
        return probes;
    }
}
