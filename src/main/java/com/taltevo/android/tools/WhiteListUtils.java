package com.taltevo.android.tools;

import android.net.Uri;
import android.text.TextUtils;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.build.BuildConfigs;

/**
 * Which web pages may use the app's JS bridge: the app's own offline pages (file:) and pages served from the
 * platform's hosts (the REST server in use, the official website) or their sub-domains.
 */
public class WhiteListUtils {

    public static boolean isValid(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("file".equalsIgnoreCase(scheme)) {
            return true;
        }
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        String host = uri.getHost();
        if (host == null) {
            return false;
        }
        BuildConfigs configs = BuildConfigs.getInstance(TaltevoApp.getContext());
        return isHostOf(host, StaticUtils.getServerBase()) || isHostOf(host, configs.officialWebsite);
    }

    /**
     * Whether host is the host of the trusted URL or a sub-domain of it.
     */
    private static boolean isHostOf(String host, String trustedUrl) {
        if (TextUtils.isEmpty(trustedUrl)) {
            return false;
        }
        String trusted = Uri.parse(trustedUrl).getHost();
        if (TextUtils.isEmpty(trusted)) {
            return false;
        }
        host = host.toLowerCase();
        trusted = trusted.toLowerCase();
        return host.equals(trusted) || host.endsWith("." + trusted);
    }
}
