package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.group.InviteToBeAdminCommand;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Sends an admin invitation to "/group/inviteToBeAdmin" and reads the reply as a
 * StringRestResponse.
 */
public class InviteToBeAdminRequest extends RestRequestBase {
    private static transient boolean[] $jacocoData;

    public InviteToBeAdminRequest(Context context, InviteToBeAdminCommand command) {
        super(context, command);
        boolean[] zArr = $jacocoInit();
        zArr[0] = true;
        setApi("/group/inviteToBeAdmin");
        zArr[1] = true;
        setResponseClazz(StringRestResponse.class);
        zArr[2] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] zArr2 = $jacocoData;
        if (zArr2 != null) {
            return zArr2;
        }
        // Probe count 3 covers constructor indices 0 to 2.
        boolean[] probes = Offline.getProbes(-6466139997771980100L, "com/taltevo/android/rest/group/InviteToBeAdminRequest", 3);
        $jacocoData = probes;
        return probes;
    }
}
