/*
 * Keeps session values in one private SharedPreferences file. logonSuccess writes the token,
 * content server and access points together, and the getters read them back with empty-string
 * defaults. offLine removes the token and access points but keeps the content server. Every write
 * uses commit, which blocks until the values are on disk before returning.
 */
package com.taltevo.android.volley.vendor.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.List;

/**
 * The network layer's own copy of the session: the login token it sends with each call, the content server that
 * takes uploads, and the push access points.
 */
public class Preferences {
    private static final String FILE_NAME = "volley_preferences";
    public static final String KEY_TOKEN = "pref_key_token";
    public static final String KEY_CONTENT_SERVER = "pref_key_content_server";
    public static final String KEY_ACCESS_POINTS = "pref_key_access_points";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static String getToken(Context context) {
        return getString(context, KEY_TOKEN, "");
    }

    public static String getContentServer(Context context) {
        return getString(context, KEY_CONTENT_SERVER, "");
    }

    public static void logonSuccess(Context context, String token, String contentServer, List<String> accessPoints) {
        prefs(context).edit()
                .putString(KEY_TOKEN, token)
                .putString(KEY_CONTENT_SERVER, contentServer)
                .putString(KEY_ACCESS_POINTS, accessPoints == null ? "" : TextUtils.join(",", accessPoints))
                .commit();
    }

    public static void offLine(Context context) {
        prefs(context).edit().remove(KEY_TOKEN).remove(KEY_ACCESS_POINTS).commit();
    }
}
