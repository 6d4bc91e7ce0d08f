/*
 * Describes the REST call that fetches all launchpad category items for a scene: the given command
 * goes to a fixed API path, and the reply is parsed as the launchpad response type.
 */
package com.taltevo.android.modual.business.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.launchpad.GetLaunchPadItemsBySceneCommand;
import com.taltevo.rest.ui.launchpad.LaunchpadGetAllCategryItemsBySceneRestResponse;

public class GetAllCategryItemsBySceneRequest extends RestRequestBase {
    public GetAllCategryItemsBySceneRequest(Context context, GetLaunchPadItemsBySceneCommand cmd) {
        super(context, cmd);

        setApi("/ui/launchpad/getAllCategryItemsByScene");

        setResponseClazz(LaunchpadGetAllCategryItemsBySceneRestResponse.class);
    }
}
