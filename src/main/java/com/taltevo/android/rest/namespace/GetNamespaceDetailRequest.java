/*
 * Fetches the namespace's details. When they arrive, only the resource type string is saved to
 * shared preferences; the rest of the DTO is left in the response.
 */
package com.taltevo.android.rest.namespace;

import android.content.Context;

import com.taltevo.android.manager.SharedPreferenceManager;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.namespace.GetNamespaceDetailCommand;
import com.taltevo.rest.namespace.GetNamespaceDetailRestResponse;
import com.taltevo.rest.namespace.NamespaceDetailDTO;

/**
 * The namespace's settings (/namespace/getNamespaceDetail); its community type (resourceType) is kept under
 * {@link SharedPreferenceManager#KEY_NAMESPACE_COMMUNITY_TYPE}, which picks the certification strategy.
 */
public class GetNamespaceDetailRequest extends RestRequestBase {

    public GetNamespaceDetailRequest(Context context, GetNamespaceDetailCommand cmd) {
        super(context, cmd);
        setApi("/namespace/getNamespaceDetail");
        setResponseClazz(GetNamespaceDetailRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        // The result is read straight from the response; this override does not call
        // super.onBackgroundResult.
        NamespaceDetailDTO dto = ((GetNamespaceDetailRestResponse) getRestResponse()).getResponse();
        // A missing detail or type leaves the stored value untouched, so a type saved earlier
        // stays in effect.
        if (dto != null && dto.getResourceType() != null) {
            SharedPreferenceManager.saveString(getContext(), SharedPreferenceManager.KEY_NAMESPACE_COMMUNITY_TYPE, dto.getResourceType());
        }
    }
}
