package com.taltevo.android.browser;

import android.content.Context;

import com.taltevo.android.browser.features.Common;
import com.taltevo.android.browser.features.MenuFeature;
import com.taltevo.android.browser.jssdk.MessageApi;
import com.taltevo.android.browser.jssdk.PaymentApi;
import com.taltevo.android.browser.jssdk.ScanApi;
import com.taltevo.android.browser.jssdk.ShareApi;
import com.taltevo.android.browser.jssdk.TrackApi;
import com.taltevo.android.browser.jssdk.UserApi;
import com.taltevo.android.browser.jssdk.WebViewApi;
import com.taltevo.android.developer.ELog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The features pages reach through the bridge, by the name the JS SDK uses for each, and the JS SDK
 * script (assets/www/js/taltevo.js) injected into the pages that may use them.
 */
public class FeatureConfig {
    private static final String TAG = FeatureConfig.class.getSimpleName();
    private static final String INJECT_SCRIPT = "www/js/taltevo.js";

    private static final Map<String, Class<? extends Feature>> FEATURES = new HashMap<>();
    private static final Map<String, FeatureInfo> INFOS = new HashMap<>();

    static {
        FEATURES.put("android.common", Common.class);
        FEATURES.put("android.menu", MenuFeature.class);
        FEATURES.put("message", MessageApi.class);
        FEATURES.put("payment", PaymentApi.class);
        FEATURES.put("scan", ScanApi.class);
        FEATURES.put("share", ShareApi.class);
        FEATURES.put("track", TrackApi.class);
        FEATURES.put("user", UserApi.class);
        FEATURES.put("webview", WebViewApi.class);
    }

    /**
     * The feature's constructor and methods, looked up once; null for an unknown name.
     */
    public static synchronized FeatureInfo getInfo(String name) {
        FeatureInfo info = INFOS.get(name);
        if (info == null && FEATURES.containsKey(name)) {
            try {
                info = new FeatureInfo(FEATURES.get(name));
                INFOS.put(name, info);
            } catch (NoSuchMethodException e) {
                ELog.e(TAG, "feature " + name + " has no (FeatureProxy) constructor");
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
