/*
 * Requests /user/listTreasure and caches the result locally: a non-null body sets the static
 * default activity list style and is stored as JSON under pref_key_treasure_info.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.user.ListTreasureResponse;
import com.taltevo.rest.user.ListTreasureRestResponse;

public class ListTreasureRequest extends RestRequestBase {

    public ListTreasureRequest(Context context) {
        super(context);
        setApi("/user/listTreasure");
        setResponseClazz(ListTreasureRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();

        ListTreasureRestResponse response = (ListTreasureRestResponse)getRestResponse();
        ListTreasureResponse treasureResponse = response.getResponse();

        if(treasureResponse != null){
            StaticUtils.setActivityDefaultListStyle(treasureResponse.getActivityDefaultListStyle());
            LocalPreferences.saveString(getContext(), "pref_key_treasure_info", GsonHelper.toJson(treasureResponse));

        }else {
            // A missing body overwrites the stored entry with an empty string, so treasure info
            // from an earlier call is not kept.
            LocalPreferences.saveString(getContext(), "pref_key_treasure_info", "");
        }

    }
}
