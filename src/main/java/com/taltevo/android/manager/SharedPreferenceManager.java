/*
 * Stores and reads app settings and session data as key-value pairs in one private
 * SharedPreferences file named by SHARED_FILE_NAME. Every method is static and opens that file
 * from the given Context on each call, so the class holds no state of its own and all callers
 * share the same store. Typed helpers wrap fixed keys such as login state, session id and
 * notification switches. Generic getters and setters take any key, which lets the key constants
 * below be read and written without a dedicated accessor. Writes go through commit(), which saves
 * synchronously on the calling thread before returning.
 */
package com.taltevo.android.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SharedPreferenceManager {
    private static final String TAG = SharedPreferenceManager.class.getSimpleName();
    /**
     * Name of the preferences file that every read and write here opens with MODE_PRIVATE;
     * changing it leaves values stored under the old name out of reach of these methods.
     */
    public static final String SHARED_FILE_NAME = "taltevo_education";
    /**
     * No method in this class writes this key; getLoginState reads it with a default of false, so
     * the state reads as logged out until true is stored, for example through setState.
     */
    public static final String SHARED_IS_LOG_IN = "is_log_in";
    public static final String SHARED_SIGN_IN_NAME = "taltevo_sign_in_user_name";
    public static final String SHARED_SESSION_ID = "session_id";
    public static final String SHARED_NOTIFICATION_VOICE = "notification_voice";
    public static final String SHARED_NOTIFICATION_VIBRATION = "notification_vibration";
    public static final String SHARED_CONFIG_SHAKE = "config_shake";
    public static final String SHARED_CONFIG_GUIDE = "config_guide";
    public static final String SHARED_CONFIG_LAUNCHPAD_GUIDE = "config_launchpad_guide";
    // 用户位置的坐标
    public static final String KEY_USER_LOCATION_LATITUDE = "latitude";
    /**
     * These location keys, like the other KEY_ constants below, have no dedicated accessor here;
     * they go through the generic getters and setters, and a key must be read with the same type
     * it was written with.
     */
    public static final String KEY_USER_LOCATION_LONGITUDE = "longitude";
    //积分规则地址
    public static final String KEY_POINT_RULE_URL="key_point_rule_url";
    /** 是否自动连接打印机 */
    public static final String KEY_AUTO_CONNECT_TO_GPRINTER = "key_auto_connect_to_gprinter";
    /**
     * 生活圈选址开关
     */
    public static final String KEY_NAMESPACE_COMMUNITY_TYPE = "key_namespace_community_type";

    /** 开发者模式的服务器地址 */
    public static final String KEY_DEVELOPER_SERVER_BASE = "key_developer_server_base";
    /** 通讯录上传状态 */
    public static final String KEY_CONTACT_UPLOAD_STATUS = "key_contact_upload_status";
    /** js缓存版本 */
    public static final String KEY_JS_CACHE_VERSION = "key_js_cache_version";
    /** 缓存上报配置版本 */
    public static final String KEY_REPORT_CONFIG_VERSION = "key_report_config_version";

    /**
     * 获取登陆状态
     */
    public static boolean getLoginState(Context context) {
        // A key that was never written reads as false.
        SharedPreferences share = context.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE);
        boolean state = share.getBoolean(SHARED_IS_LOG_IN, false);
        return state;
    }

    /**
     * 获取登陆用户名
     */
    public static String getLoginName(Context context) {
        // Starts empty, so the method returns an empty string both when no name is stored and when
        // the preferences object is null.
        String loginName = "";
        SharedPreferences share = context.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE);
        if(share != null) {
            loginName = share.getString(SHARED_SIGN_IN_NAME, "");
        }
        return loginName;
    }

    /**
     * 获取sessionId
     */
    public static String getSessionId(Context context) {
        SharedPreferences share = context.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE);
        // Returns an empty string until saveSessionId stores a value, so a caller cannot tell a
        // never-saved id from an empty one.
        return share.getString(SHARED_SESSION_ID, "");
    }


    /**
     * Overwrites any earlier session id; commit() blocks until the write is persisted.
     */
    public static void saveSessionId(Context context, String value) {
        SharedPreferences share = context.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putString(SHARED_SESSION_ID, value);
        editor.commit();
    }

    /**
     * 保存推送消息的声音是否开启状态
     */
    public static void saveNotificationVoice(Context content, boolean value) {
        SharedPreferences share = content.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putBoolean(SHARED_NOTIFICATION_VOICE, value);
        editor.commit();
    }

    /**
     * 获取推送消息的声音是否开启状态
     */
    public static boolean getNotificationVoice(Context content) {
        SharedPreferences share = content.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE);
        // Defaults to true, so sound counts as enabled until saveNotificationVoice(false) is
        // stored; the vibration getter below follows the same rule.
        return share.getBoolean(SHARED_NOTIFICATION_VOICE, true);
    }

    /**
     * 保存推送消息的震动是否开启状态
     */
    public static void saveNotificationVibration(Context content, boolean value) {
        SharedPreferences share = content.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putBoolean(SHARED_NOTIFICATION_VIBRATION, value);
        editor.commit();
    }

    /**
     * 获取推送消息的震动是否开启状态
     */
    public static boolean getNotificationVibraton(Context content) {
        SharedPreferences share = content.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE);
        return share.getBoolean(SHARED_NOTIFICATION_VIBRATION, true);
    }

    public static void saveShakeConfig(Context content, boolean value) {
        // A null context turns the call into a no-op; the shake, guide and launchpad setters share
        // this guard, and their getters return false for null.
        if (null == content) {
            return;
        }
        SharedPreferences share = content.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putBoolean(SHARED_CONFIG_SHAKE, value);
        editor.commit();
    }

    public static boolean getShakeConfig(Context content) {
        if (null == content) {
            return false;
        }
        SharedPreferences share = content.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE);
        return share.getBoolean(SHARED_CONFIG_SHAKE, false);
    }

    public static void saveGuideConfig(Context content, boolean value) {
        if (null == content) {
            return;
        }
        SharedPreferences share = content.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putBoolean(SHARED_CONFIG_GUIDE, value);
        editor.commit();
    }

    public static boolean getGuideConfig(Context content) {
        if (null == content) {
            return false;
        }
        SharedPreferences share = content.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE);
        return share.getBoolean(SHARED_CONFIG_GUIDE, false);
    }

    /**
     * Writes the SHARED_CONFIG_LAUNCHPAD_GUIDE key, which only this method and
     * getLaunchpadSceneConfig use in this class.
     */
    public static void saveLaunchpadSceneConfig(Context content, boolean value) {
        if (null == content) {
            return;
        }
        SharedPreferences share = content.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putBoolean(SHARED_CONFIG_LAUNCHPAD_GUIDE, value);
        editor.commit();
    }

    public static boolean getLaunchpadSceneConfig(Context content) {
        if (null == content) {
            return false;
        }
        SharedPreferences share = content.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE);
        return share.getBoolean(SHARED_CONFIG_LAUNCHPAD_GUIDE, false);
    }

    /**
     * 存储Boolean
      */
    public static void setState(Context context, String key, boolean state) {
        // Both setState overloads write to the same file as the typed helpers, so passing a fixed
        // key such as SHARED_CONFIG_SHAKE here changes what getShakeConfig returns.
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, state);
        editor.commit();
    }

    /**
     * 存储Integer
     */
    public static void setState(Context context, String key, int state) {
        // Stores an int under the key. Example: setState(ctx, "k", 3) followed by getState(ctx,
        // "k", 0) returns 3. Reading that key with the boolean getState throws ClassCastException,
        // because SharedPreferences checks the stored type.
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putInt(key, state);
        editor.commit();
    }

    /**
     * 获取存储的 Boolean值
     */
    public static boolean getState(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE);
        // A missing key reads as false; use getBoolean to pick another default.
        return sharedPreferences.getBoolean(key, false);
    }

    /**
     * 获取存储的Integer
     */
    public static int getState(Context context, String key, int defaultValue) {
        // Performs the same lookup as getInt below, so the two can be used interchangeably.
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, defaultValue);
    }

    /**
     * 获取存储的Int值
     */
    public static int getInt(Context context, String key, int value){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, value);
    }

    /**
     * 获取存储的Long值
     */
    public static long getLong(Context context, String key, long value){
        // This class has no long setter; the value argument is returned only when the key is
        // missing.
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getLong(key, value);

    }
    /**
     * 获取存储的Float值
     */
    public static float getFloat(Context context, String key, float value){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getFloat(key, value);

    }
    /**
     * 存入float值
     */
    public static void saveFloat(Context context, String key, float value){
        // Writes a float that only getFloat can read back; any other typed getter on the same key
        // throws ClassCastException.
        Editor editor = context.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putFloat(key, value);
        editor.commit();
    }
    /**
     * 获取存储的字符串
     */
    public static String getString(Context context, String key, String value){
        // The value argument is returned as-is when the key is missing, including a null default.
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, value);
    }
    /**
     * 存储字符串
     */
    public static void saveString(Context context, String key, String value){
        Editor editor = context.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 获取存储的boolean值
     * @param context 上下文
     * @param key 键值
     * @param defaultValue  默认值
     */
    public static boolean getBoolean(Context context, String key, boolean defaultValue){
        // Unlike getState(context, key), this lets the caller choose the result for a missing key.
        SharedPreferences sharedPreferences = context.getSharedPreferences(SharedPreferenceManager.SHARED_FILE_NAME,
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * 是否自动连接打印机
     * @param context 上下文
     */
    public static boolean getAutoConnectToGPrinter(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SharedPreferenceManager.SHARED_FILE_NAME,
                Context.MODE_PRIVATE);
        // Defaults to false, so auto-connect stays off until saveAutoConnectToGPrinter(true) is
        // stored.
        return sharedPreferences.getBoolean(KEY_AUTO_CONNECT_TO_GPRINTER, false);
    }
    /**
     * 保存是否自动连接打印机
     */
    public static void saveAutoConnectToGPrinter(Context context, boolean autoConnectClusterItem){
        Editor editor = context.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(KEY_AUTO_CONNECT_TO_GPRINTER, autoConnectClusterItem);
        editor.commit();
    }

   /**
     * 保存js缓存版本
     */
    public static void saveJsCacheVersion(Context context, String jsCacheVersion){
        // This class has no matching getter; the version can be read back with getString(context,
        // KEY_JS_CACHE_VERSION, default).
        Editor editor = context.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_JS_CACHE_VERSION, jsCacheVersion);
        editor.commit();
    }
}
