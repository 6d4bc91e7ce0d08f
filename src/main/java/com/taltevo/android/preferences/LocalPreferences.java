/*
 * Wraps one private SharedPreferences file as typed get/save helpers and builds the logon session
 * state on top of them. Getters tolerate a null Context by returning a fixed fallback, and savers
 * then do nothing. Every write uses commit(), which saves synchronously. logonSuccess and offLine
 * move the stored state between logged in (3) and logged out (1). They also update the message
 * session uid and mirror the change into the separate volley Preferences store, so both stores
 * must be kept in step when these flows change.
 */
package com.taltevo.android.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.browser.utils.WebUtils;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.rest.user.LogonCommandResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.content.Context.MODE_PRIVATE;

public class LocalPreferences {

    public LocalPreferences(){}

    /**
     * Name of the preferences file shared by every method here.
     */
    public static final String SANDBOX = "shared_prefs";
    public static final String PREF_KEY_LAST_LOGON_ACCOUNT = "pref_key_last_logon_account";
    public static final String PREF_KEY_LAST_LOGON_ACCOUNT_REGION = "pref_key_last_logon_account_region";
    public static final String PREF_KEY_LAST_LOGON_UID = "pref_key_last_logon_uid";
    public static final String PREF_KEY_TOKEN = "pref_key_token";
    public static final String PREF_KEY_CONTENT_SERVER = "pref_key_content_server";
    public static final String PREF_KEY_DEVICE_ID = "pref_key_device_id";
    public static final String PREF_KEY_LOGON_STATE = "pref_key_logon_state";
    public static final String PREF_KEY_ACCESS_POINTS = "pref_key_access_points";
    public static final String PREF_KEY_LATEST_LOGON_VERSION = "pref_key_latest_logon_version";
    public static final String PREF_KEY_INITIAL_SYNC_FAILED = "pref_key_initial_sync_failed";
    public static final String PREF_KEY_FIRST_TIME_OPEN = "pref_key_first_time_open";
    public static final String PREF_KEY_SERVICE_CATEGORY_VERSION = "pref_key_service_category_version";
    public static final String PREF_KEY_TREASURE_INFO = "pref_key_treasure_info";
    public static final String PREF_KEY_SHOW_VERIFY_ALERT_ON_MAIN = "pref_key_need_show_verify_alert_on_main";
    public static final String PREF_KEY_CLUB_ACTION_TITLE= "pref_key_club_action_title";
    public static final String PREF_KEY_PLATE_NUMBER = "pref_key_plate_number";

    /**
     * With a null context this returns 0, not defValue; the other getters likewise return 0, "" or
     * false.
     */
    public static int getInt(Context context, String key, int defValue) {
        if (context == null) {
            return 0;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(SANDBOX, MODE_PRIVATE);
        return sharedPreferences.getInt(key, defValue);
    }

    /**
     * commit() writes to disk on the calling thread, and its boolean result is ignored by every
     * saver here.
     */
    public static void saveInt(Context context, String key, int value) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(SANDBOX, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static long getLong(Context context, String key, long defValue) {
        if (context == null) {
            return 0;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(SANDBOX, MODE_PRIVATE);
        return sharedPreferences.getLong(key, defValue);
    }

    public static void saveLong(Context context, String key, long value) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(SANDBOX, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static float getFloat(Context context, String key, float defValue) {
        if (context == null) {
            return 0;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(SANDBOX, MODE_PRIVATE);
        return sharedPreferences.getFloat(key, defValue);
    }

    public static void saveFloat(Context context, String key, float value) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(SANDBOX, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    public static String getString(Context context, String key, String defValue) {
        if (context == null) {
            return "";
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(SANDBOX, MODE_PRIVATE);
        return sharedPreferences.getString(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(SANDBOX, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        if (context == null) {
            return false;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(SANDBOX, MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(SANDBOX, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Logon state codes: logonSuccess writes 3, offLine writes 1, and a missing key reads as 1, so
     * it counts as logged out.
     */
    public static boolean isLoggedIn(Context context) {
        if (context == null) {
            return false;
        }
        // 3 = logged in
        return getInt(context, PREF_KEY_LOGON_STATE, 1) == 3;
    }

    /**
     * Resets the token, uid and logon state in one commit, marks the initial sync as failed, and
     * drops the punch keys and the verify-alert flag. It then clears the message session uid and
     * the WebView cookies before syncing the volley store.
     */
    public static void offLine(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(SANDBOX, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PREF_KEY_LOGON_STATE, 1);
        editor.putString(PREF_KEY_TOKEN, "");
        // A uid of 0 is also what getUid returns when nothing is stored.
        editor.putLong(PREF_KEY_LAST_LOGON_UID, 0);
        editor.putBoolean(PREF_KEY_INITIAL_SYNC_FAILED, true);
        editor.remove("key_punch_time");
        editor.remove("key_punch_last_time");
        editor.remove(PREF_KEY_SHOW_VERIFY_ALERT_ON_MAIN);
        editor.commit();

        TaltevoApp.getUserMessageApp().getMessageSessionManager().setUid(0);

        WebUtils.clearCookies(context);

        //Sync the logged out status to the volley preferences
        com.taltevo.android.volley.vendor.tools.Preferences.offLine(context);
    }

    /**
     * logonResponse must be non-null, and its access-point list must also be non-null for
     * saveAccessPoints.
     */
    public static void logonSuccess(Context context, int region, String account, LogonCommandResponse logonResponse) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(SANDBOX, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PREF_KEY_LOGON_STATE, 3);
        // Records the app version code at logon, alongside the account's region.
        editor.putInt(PREF_KEY_LATEST_LOGON_VERSION, StaticUtils.getVersionCode());
        editor.putInt(PREF_KEY_LAST_LOGON_ACCOUNT_REGION, region);

        editor.putString(PREF_KEY_LAST_LOGON_ACCOUNT, account);
        editor.putLong(PREF_KEY_LAST_LOGON_UID, logonResponse.getUid());
        editor.putString(PREF_KEY_TOKEN, logonResponse.getLoginToken());
        editor.putString(PREF_KEY_CONTENT_SERVER, logonResponse.getContentServer());
        List<String> accessPoints = logonResponse.getAccessPoints();

        // The core logon fields are committed first; the access points follow in a second commit,
        // so a reader between the two can see the new token with the old access points.
        editor.commit();

        saveAccessPoints(context, accessPoints);
        // Gives the message session the new uid, mirroring the setUid(0) done by offLine.
        TaltevoApp.getUserMessageApp().getMessageSessionManager().setUid(logonResponse.getUid());

        //Sync the logged in status to the volley preferences
        com.taltevo.android.volley.vendor.tools.Preferences.logonSuccess(context, logonResponse.getLoginToken(), logonResponse.getContentServer(), logonResponse.getAccessPoints());
    }

    /**
     * Writes the token under the same key to both the local file and the volley store, while
     * getToken reads only the local one.
     */
    public static void saveToken(Context context, String loginToken) {
        if (context == null) {
            return;
        }
        LocalPreferences.saveString(context, PREF_KEY_TOKEN, loginToken);
        //Sync the token to the volley preferences
        com.taltevo.android.volley.vendor.tools.Preferences.saveString(context, PREF_KEY_TOKEN, loginToken);
    }

    public static String getToken(Context context) {
        if (context == null) {
            return "";
        }
        return LocalPreferences.getString(context, PREF_KEY_TOKEN, "");
    }

    public static long getUid(Context context) {
        if (context == null) {
            return 0;
        }
        return LocalPreferences.getLong(context, PREF_KEY_LAST_LOGON_UID, 0);
    }

    /**
     * Returns a new mutable list; an absent or empty stored value yields an empty list because
     * TextUtils.split returns an empty array for empty input.
     */
    public static List<String> getAccessPoints(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(SANDBOX, MODE_PRIVATE);
        String accessPoints = sharedPreferences.getString(PREF_KEY_ACCESS_POINTS, "");
        // The separator must match the one saveAccessPoints joins with, or the stored entries will
        // not split back apart.
        List<String> list = new ArrayList<>(Arrays.asList(TextUtils.split(accessPoints, "\u201a\u2017\u201a")));
        return list;
    }

    /**
     * A null list throws here, and elements containing the separator would split into extra
     * entries on read.
     */
    public static void saveAccessPoints(Context context, List<String> accessPoints) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(SANDBOX, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String[] aps = accessPoints.toArray(new String[accessPoints.size()]);
        editor.putString(PREF_KEY_ACCESS_POINTS, TextUtils.join("\u201a\u2017\u201a", aps));
        editor.commit();
    }

    public static String getAccount(Context context) {
        if (context == null) {
            return "";
        }
        return LocalPreferences.getString(context, PREF_KEY_LAST_LOGON_ACCOUNT, "");
    }

    public static String getDeviceID(Context context) {
        if (context == null) {
            return "";
        }
        // null as the default marks an absent key; the ID is generated once, then persisted and
        // reused.
        String deviceID = LocalPreferences.getString(context, PREF_KEY_DEVICE_ID, null);
        if (deviceID == null) {
            deviceID = StaticUtils.getDeviceID(context);
            LocalPreferences.saveString(context, PREF_KEY_DEVICE_ID, deviceID);
        }
        return deviceID;
    }

}
