/*
 * Keeps the user's info as one Gson JSON string in LocalPreferences under a single key; update
 * serializes and writes it, and get reads it back and parses it.
 */
package com.taltevo.android.cache;

import android.content.Context;

import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.user.UserInfo;

/**
 * The signed-in user's info, as the server last gave it.
 */
public class UserCacheSupport {
    private static final String PREF_KEY_USER_INFO = "pref_key_user_info";

    /**
     * Null when no info is kept.
     */
    public static UserInfo get(Context context) {
        String json = LocalPreferences.getString(context, PREF_KEY_USER_INFO, null);
        // The stored string is parsed only after Utils.isNullString has passed it; otherwise get
        // returns null without calling Gson.
        return Utils.isNullString(json) ? null : GsonHelper.fromJson(json, UserInfo.class);
    }

    public static void update(Context context, UserInfo userInfo) {
        // A null user does not remove the key; an empty string is stored in its place.
        LocalPreferences.saveString(context, PREF_KEY_USER_INFO, userInfo == null ? "" : GsonHelper.toJson(userInfo));
    }
}
