package com.taltevo.android.browser.oauth;

import android.app.Activity;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.volley.vendor.tools.Preferences;

/**
 * Signs the user in to an offline app's pages: a signed-in user's session token is set as the
 * page's "token" cookie (the cookie the app's own REST calls send), so the app acts for that user;
 * a guest is told to sign in and the page is not loaded.
 */
public class OauthController {

    /**
     * @return true when the page load was stopped
     */
    public static boolean handle(Activity context, WebView webView, String url) {
        if (!LocalPreferences.isLoggedIn(context)) {
            webView.stopLoading();
            ToastManager.show(context, "请先登录");
            return true;
        }
        String token = Preferences.getToken(context);
        if (token != null && !token.isEmpty()) {
            CookieManager.getInstance().setCookie(url, "token=" + token);
        }
        return false;
    }
}
