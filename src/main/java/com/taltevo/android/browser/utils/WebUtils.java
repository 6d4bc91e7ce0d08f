package com.taltevo.android.browser.utils;

import android.content.Context;
import android.webkit.CookieManager;

import com.taltevo.android.tools.WhiteListUtils;

/**
 * Web helpers for the rest of the app: the web views' cookies, and whether a link is the platform's
 * own.
 */
public class WebUtils {

    /**
     * Drops every cookie of the web views (on sign-out).
     */
    public static void clearCookies(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }

    /**
     * Whether the link is an http(s) page of the platform's hosts.
     */
    public static boolean isTaltevoUrl(String url) {
        return url != null && url.toLowerCase().startsWith("http") && WhiteListUtils.isValid(url);
    }
}
