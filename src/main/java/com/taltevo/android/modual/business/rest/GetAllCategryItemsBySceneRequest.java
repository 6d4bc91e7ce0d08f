package com.taltevo.android.modual.business.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.launchpad.GetLaunchPadItemsBySceneCommand;
import com.taltevo.rest.ui.launchpad.LaunchpadGetAllCategryItemsBySceneRestResponse;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Request for the launchpad endpoint that returns all category items for a scene; the command is
 * handed to the base request.
 */
public class GetAllCategryItemsBySceneRequest extends RestRequestBase {
    private static transient boolean[] $jacocoData = null;

    public GetAllCategryItemsBySceneRequest(Context context, GetLaunchPadItemsBySceneCommand cmd) {
        super(context, cmd);

        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[0] = true;
        // The path is spelled "Categry", like the response class, and must match the server route
        // exactly.
        setApi("/ui/launchpad/getAllCategryItemsByScene");

        $jacocoInit[1] = true;
        // Tells the base request which class the reply is read into.
        setResponseClazz(LaunchpadGetAllCategryItemsBySceneRestResponse.class);
        $jacocoInit[2] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = Offline.getProbes(8842399884788132701L, "com/taltevo/android/modual/business/rest/GetAllCategryItemsBySceneRequest", 3);
            $jacocoData = probes;
        }
        return probes;
    }
}
