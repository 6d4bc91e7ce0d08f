/*
 * Requests the supportive punch addresses and keeps the last reply in LocalPreferences as JSON.
 * The entry is stored under a key made from the API key and the current user id.
 */
package com.taltevo.android.vendor.modual.punch.rest;

import android.content.Context;

import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.techpark.punch.ListPunchSupportiveAddressCommand;
import com.taltevo.rest.techpark.punch.PunchListPunchSupportiveAddressRestResponse;

public class ListPunchSupportiveAddressRequest extends RestRequestBase {

    private static final String TAG = ListPunchSupportiveAddressRequest.class.getSimpleName();

    public ListPunchSupportiveAddressRequest(Context context, ListPunchSupportiveAddressCommand command) {
        super(context, command);

        setApi("/techpark/punch/listPunchSupportiveAddress");
        setResponseClazz(PunchListPunchSupportiveAddressRestResponse.class);

    }

    /**
     * Because the key ends with the user id, each user keeps a separate copy, and each new reply
     * overwrites that user's earlier one. The whole rest response, not only its payload, is
     * stored.
     */
    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();

        // Cache the response per api and user
        LocalPreferences.saveString(getContext(), getApiKey() + LocalPreferences.getUid(getContext()), GsonHelper.toJson(getRestResponse()));
    }
}
