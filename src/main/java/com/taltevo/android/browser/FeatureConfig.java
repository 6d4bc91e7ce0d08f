package com.taltevo.android.browser;

import android.content.Context;

import com.taltevo.android.developer.ELog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The features pages reach through the bridge, by the name the JS SDK uses for each, and the JS SDK
 * script (assets/www/js/taltevo.js) injected into the pages that may use them. Feature classes are
 * named, as the router's table is, so a build without one still serves the others.
 */
public class FeatureConfig {
    private static final String TAG = FeatureConfig.class.getSimpleName();
    private static final String INJECT_SCRIPT = "www/js/taltevo.js";

    private static final Map<String, String> FEATURES = new HashMap<>();
    private static final Map<String, FeatureInfo> INFOS = new HashMap<>();

    static {
        FEATURES.put("android.common", "com.taltevo.android.browser.features.Common");
        FEATURES.put("android.menu", "com.taltevo.android.browser.features.MenuFeature");
        FEATURES.put("message", "com.taltevo.android.browser.jssdk.MessageApi");
        FEATURES.put("payment", "com.taltevo.android.browser.jssdk.PaymentApi");
        FEATURES.put("scan", "com.taltevo.android.browser.jssdk.ScanApi");
        FEATURES.put("share", "com.taltevo.android.browser.jssdk.ShareApi");
        FEATURES.put("track", "com.taltevo.android.browser.jssdk.TrackApi");
        FEATURES.put("user", "com.taltevo.android.browser.jssdk.UserApi");
        FEATURES.put("webview", "com.taltevo.android.browser.jssdk.WebViewApi");
    }

    /**
     * The feature's constructor and methods, looked up once; null for an unknown name or a feature
     * this build lacks.
     */
    public static synchronized FeatureInfo getInfo(String name) {
        FeatureInfo info = INFOS.get(name);
        if (info == null && FEATURES.containsKey(name)) {
            try {
                info = new FeatureInfo(Class.forName(FEATURES.get(name)).asSubclass(Feature.class));
                INFOS.put(name, info);
            } catch (ReflectiveOperationException | LinkageError e) {
                ELog.e(TAG, "feature " + name + " can't be used: " + e);
            }
        }
        return info;
    }

    /**
     * The JS SDK script, or an empty string when it can't be read.
     */
    public static String getInjects(Context context) {
        try (InputStream in = context.getAssets().open(INJECT_SCRIPT)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            ELog.e(TAG, "can't read " + INJECT_SCRIPT);
            return "";
        }
    }
}
