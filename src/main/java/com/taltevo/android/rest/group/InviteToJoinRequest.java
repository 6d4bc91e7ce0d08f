package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.InviteToJoinGroupCommand;
import com.taltevo.rest.group.InviteToJoinRestResponse;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Invites to a group through "/group/inviteToJoin". The family variant uses another endpoint and
 * command but the same response type.
 */
public class InviteToJoinRequest extends RestRequestBase {
    private static transient boolean[] $jacocoData;

    public InviteToJoinRequest(Context context, InviteToJoinGroupCommand command) {
        super(context, command);
        boolean[] zArr = $jacocoInit();
        zArr[0] = true;
        setApi("/group/inviteToJoin");
        zArr[1] = true;
        setResponseClazz(InviteToJoinRestResponse.class);
        zArr[2] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] zArr2 = $jacocoData;
        if (zArr2 != null) {
            return zArr2;
        }
        // Count 3 matches constructor indices 0 to 2.
        boolean[] probes = Offline.getProbes(326953148313256773L, "com/taltevo/android/rest/group/InviteToJoinRequest", 3);
        $jacocoData = probes;
        return probes;
    }
}
