package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.CreateBroadcastCommand;
import com.taltevo.rest.group.CreateBroadcastRestResponse;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Creates a group broadcast. Unlike the plain string replies elsewhere in this package, the result
 * is parsed into CreateBroadcastRestResponse.
 */
public class CreateBroadcastRequest extends RestRequestBase {
    private static transient boolean[] $jacocoData;

    public CreateBroadcastRequest(Context context, CreateBroadcastCommand request) {
        super(context, request);
        boolean[] zArr = $jacocoInit();
        zArr[0] = true;
        setApi("/group/createBroadcast");
        zArr[1] = true;
        setResponseClazz(CreateBroadcastRestResponse.class);
        zArr[2] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] zArr2 = $jacocoData;
        if (zArr2 != null) {
            return zArr2;
        }
        // The probe array length 3 covers indices 0 to 2, all set in the constructor.
        boolean[] probes = Offline.getProbes(-9127071966377836258L, "com/taltevo/android/rest/group/CreateBroadcastRequest", 3);
        $jacocoData = probes;
        return probes;
    }
}
