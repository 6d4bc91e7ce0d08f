package com.taltevo.android.plugin.accesscontrol.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.taltevo.android.plugin.accesscontrol.model.AccessCapability;
import com.taltevo.android.plugin.accesscontrol.model.QrkeyCache;
import com.taltevo.android.plugin.accesscontrol.model.UserKey;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

/**
 * Keeps the door-access data on the phone, so the doors open without network: the screen's capabilities, and per
 * signed-in user the Bluetooth keys and the QR keys (JSON in a private preference file).
 */
public class CacheDoorKey {
    private static final String FILE = "access_control";
    private static final String KEY_CAPABILITY = "access_capability";
    private static final String KEY_DOOR_KEY = "door_key_";
    private static final String KEY_QR_KEY = "qr_key_";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void cacheAccessCapapility(Context context, String json) {
        prefs(context).edit().putString(KEY_CAPABILITY, json).apply();
    }

    /**
     * Null when nothing is cached.
     */
    public static AccessCapability loadAccessCapapility(Context context) {
        return GsonHelper.fromJson(prefs(context).getString(KEY_CAPABILITY, null), AccessCapability.class);
    }

    public static void cacheDoorkey(Context context, UserKey userKey) {
        prefs(context).edit().putString(KEY_DOOR_KEY + LocalPreferences.getUid(context), GsonHelper.toJson(userKey)).apply();
    }

    /**
     * The signed-in user's keys; null when none are cached for him.
     */
    public static UserKey loadCacheDoorkey(Context context) {
        return GsonHelper.fromJson(prefs(context).getString(KEY_DOOR_KEY + LocalPreferences.getUid(context), null), UserKey.class);
    }

    public static void cacheQrKey(Context context, QrkeyCache qrkeyCache) {
        prefs(context).edit().putString(KEY_QR_KEY + LocalPreferences.getUid(context), GsonHelper.toJson(qrkeyCache)).apply();
    }

    /**
     * The signed-in user's QR keys; null when none are cached for him.
     */
    public static QrkeyCache loadQrKey(Context context) {
        return GsonHelper.fromJson(prefs(context).getString(KEY_QR_KEY + LocalPreferences.getUid(context), null), QrkeyCache.class);
    }
}
