package com.taltevo.android.tools;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.build.BuildConfigs;
import com.taltevo.android.manager.SharedPreferenceManager;
import com.taltevo.rest.version.VersionDTO;

import java.util.UUID;

/**
 * App-wide facts read from the package, the device and the build configs (version, ids, screen size, server base),
 * and the few values the app keeps for the whole process.
 */
public class StaticUtils {
    /** The scene's setting for the authentication pop-up, as the start-up sync last read it. */
    public static Byte authPopupConfig;

    /** The activity list style from the user's treasure info. */
    private static Byte sActivityDefaultListStyle;

    /** An ANDROID_ID that many old devices share, so it identifies nothing. */
    private static final String SHARED_ANDROID_ID = "9774d56d682e549c";

    private static Context context() {
        return TaltevoApp.getContext();
    }

    public static boolean isDebuggable() {
        return (context().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private static PackageInfo packageInfo() {
        try {
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /**
     * The version name, "" when the package has none.
     */
    public static String getVersion() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * Part index of the version name "major.minor.revision"; a missing or non-numeric part is 0.
     */
    private static int versionPart(int index) {
        String[] parts = getVersion().split("\\.");
        if (index >= parts.length) {
            return 0;
        }
        try {
            return Integer.parseInt(parts[index].replaceAll("[^0-9].*$", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int getMajor() {
        return versionPart(0);
    }

    public static int getMinor() {
        return versionPart(1);
    }

    public static int getRevision() {
        return versionPart(2);
    }

    /**
     * Whether the given version is newer than the running one, compared by major, then minor, then revision.
     */
    public static boolean hasUpgradle(VersionDTO info) {
        if (info == null) {
            return false;
        }
        int[] target = {number(info.getMajor()), number(info.getMinor()), number(info.getRevision())};
        int[] current = {getMajor(), getMinor(), getRevision()};
        for (int i = 0; i < target.length; i++) {
            if (target[i] != current[i]) {
                return target[i] > current[i];
            }
        }
        return false;
    }

    private static int number(Number n) {
        return n == null ? 0 : n.intValue();
    }

    public static String getPackageName() {
        return context().getPackageName();
    }

    /**
     * The channel the package was built for (the UMENG_CHANNEL meta-data), "" when none is set.
     */
    public static String getChannel() {
        try {
            ApplicationInfo info = context().getPackageManager()
                    .getApplicationInfo(context().getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object channel = metaData == null ? null : metaData.get("UMENG_CHANNEL");
            return channel == null ? "" : String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The id of this process, the one its logs are tagged with.
     */
    public static int getTrackPid() {
        return Process.myPid();
    }

    /**
     * A new id for this installation: the device's ANDROID_ID where it is a real one, else a random UUID.
     * LocalPreferences keeps the first one made.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId) || SHARED_ANDROID_ID.equals(androidId)) {
            return UUID.randomUUID().toString();
        }
        return androidId;
    }

    private static boolean canReadPhoneState() {
        return ContextCompat.checkSelfPermission(context(), Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The device's IMEI, "" when it can't be read (no permission, no phone, or a system that hides it).
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getIMEI() {
        if (!canReadPhoneState()) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * The SIM's IMSI (its first five digits name the carrier), null when it can't be read.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getImsi() {
        if (!canReadPhoneState()) {
            return null;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getSubscriberId();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The Wi-Fi MAC address, "" when it can't be read.
     */
    @SuppressLint("HardwareIds")
    public static String getMacAddress() {
        try {
            WifiManager wifi = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static DisplayMetrics displayMetrics() {
        return context().getResources().getDisplayMetrics();
    }

    public static int getDisplayWidth() {
        return displayMetrics().widthPixels;
    }

    public static int getDisplayHeight() {
        return displayMetrics().heightPixels;
    }

    public static int dpToPixel(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics()));
    }

    /**
     * Stores the push session id; "" forgets it (on sign-out).
     */
    public static void setSessionId(String sessionId) {
        SharedPreferenceManager.saveSessionId(context(), sessionId);
    }

    private static SharedPreferences preferences() {
        return context().getSharedPreferences(SharedPreferenceManager.SHARED_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The REST server the app talks to (without the api prefix): the developer's choice, else build_configs' server.
     */
    public static String getServerBase() {
        String server = preferences().getString(SharedPreferenceManager.KEY_DEVELOPER_SERVER_BASE, null);
        if (TextUtils.isEmpty(server)) {
            server = BuildConfigs.getInstance(context()).server;
        }
        return server;
    }

    /**
     * The developer's choice of REST server; requests made after this use it.
     */
    public static void setServerBase(String serverBase) {
        preferences().edit().putString(SharedPreferenceManager.KEY_DEVELOPER_SERVER_BASE, serverBase).commit();
    }

    /**
     * The payment server of build_configs (zl_pay).
     */
    public static String getPayServerBase() {
        return BuildConfigs.getInstance(context()).zlPay;
    }

    public static void setActivityDefaultListStyle(Byte style) {
        sActivityDefaultListStyle = style;
    }
}
