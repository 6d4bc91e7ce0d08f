package com.taltevo.android.browser.oauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.taltevo.android.app.scheme.SchemeController;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.router.Router;

/**
 * Decides which links a web page follows itself: web and local pages load in the web view, the
 * app's own zl:// routes open their screens, its zl-N:// schemes go to SchemeController, and any
 * other scheme (tel:, mailto:, sms:, ...) goes to the app that handles it.
 */
public class UrlIntercepter {
    private static final String TAG = UrlIntercepter.class.getSimpleName();

    /**
     * @return true when the link was handled here and the web view must not load it
     */
    public static boolean override(Activity context, WebView webView, String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null) {
            return false;
        }
        scheme = scheme.toLowerCase();
        switch (scheme) {
            case "http":
            case "https":
            case "file":
            case "about":
            case "data":
            case "javascript":
                return false;
            case "zl":
                Router.open(context, url);
                return true;
            default:
                break;
        }
        if (scheme.startsWith("zl-")) {
            SchemeController.handle(context, url);
            return true;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ELog.w(TAG, "no app for " + url);
        }
        return true;
    }
}
