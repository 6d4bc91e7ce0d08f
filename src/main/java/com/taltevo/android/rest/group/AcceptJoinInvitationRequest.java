package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.group.AcceptJoinGroupInvitation;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Sends an AcceptJoinGroupInvitation command to "/group/acceptJoinInvitation" and reads the reply
 * as a StringRestResponse.
 */
public class AcceptJoinInvitationRequest extends RestRequestBase {
    private static transient boolean[] $jacocoData;

    public AcceptJoinInvitationRequest(Context context, AcceptJoinGroupInvitation command) {
        super(context, command);
        boolean[] zArr = $jacocoInit();
        zArr[0] = true;
        setApi("/group/acceptJoinInvitation");
        zArr[1] = true;
        setResponseClazz(StringRestResponse.class);
        zArr[2] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] zArr2 = $jacocoData;
        if (zArr2 != null) {
            return zArr2;
        }
        // The probe count 3 must cover every index the constructor sets, 0 to 2. Adding a probe
        // means raising it.
        boolean[] probes = Offline.getProbes(-5251522296138587490L, "com/taltevo/android/rest/group/AcceptJoinInvitationRequest", 3);
        $jacocoData = probes;
        return probes;
    }
}
