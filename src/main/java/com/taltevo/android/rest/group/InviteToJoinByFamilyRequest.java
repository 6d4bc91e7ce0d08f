package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.InviteToJoinGroupByFamilyCommand;
import com.taltevo.rest.group.InviteToJoinRestResponse;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Invites by family via "/group/inviteToJoinByFamily". It shares InviteToJoinRestResponse with
 * InviteToJoinRequest, so both replies parse into the same type.
 */
public class InviteToJoinByFamilyRequest extends RestRequestBase {
    private static transient boolean[] $jacocoData;

    public InviteToJoinByFamilyRequest(Context context, InviteToJoinGroupByFamilyCommand command) {
        super(context, command);
        boolean[] zArr = $jacocoInit();
        zArr[0] = true;
        setApi("/group/inviteToJoinByFamily");
        zArr[1] = true;
        setResponseClazz(InviteToJoinRestResponse.class);
        zArr[2] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] zArr2 = $jacocoData;
        if (zArr2 != null) {
            return zArr2;
        }
        // Three probes, indices 0 to 2, all set in the constructor.
        boolean[] probes = Offline.getProbes(-3279118944064784890L, "com/taltevo/android/rest/group/InviteToJoinByFamilyRequest", 3);
        $jacocoData = probes;
        return probes;
    }
}
