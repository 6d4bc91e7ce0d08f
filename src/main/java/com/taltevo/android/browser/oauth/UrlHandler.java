package com.taltevo.android.browser.oauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.taltevo.android.browser.ui.WebViewActivity;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.router.Router;
import com.taltevo.android.tools.Utils;

/**
 * Opens links handed over by the rest of the app: redirect (route browser/i) shows web and local
 * pages in the in-app browser and opens zl:// routes; open (route browser/e) hands the link to the
 * phone's own browser. A link without a scheme (such as host:port/path) is taken as http.
 */
public class UrlHandler {
    private static final String TAG = UrlHandler.class.getSimpleName();
    private static final String KEY_URL = "url";
    private static final String KEY_DECLARE_FLAG = "declareFlag";

    /**
     * The route's parameters: url, and declareFlag (1 for a third-party page).
     */
    public static void redirect(Context context, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        redirect(context, bundle.getString(KEY_URL), bundle.getByte(KEY_DECLARE_FLAG, (byte) 0));
    }

    public static void redirect(Context context, String url) {
        redirect(context, url, (byte) 0);
    }

    private static void redirect(Context context, String url, byte declareFlag) {
        url = normalize(url);
        if (url == null) {
            return;
        }
        String scheme = Uri.parse(url).getScheme().toLowerCase();
        if (scheme.equals("http") || scheme.equals("https") || scheme.equals("file")) {
            WebViewActivity.launch(context, url, declareFlag);
        } else if (scheme.equals("zl")) {
            Router.open(context, url);
        } else {
            openOutside(context, url);
        }
    }

    public static void open(Context context, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        String url = normalize(bundle.getString(KEY_URL));
        if (url != null) {
            openOutside(context, url);
        }
    }

    private static String normalize(String url) {
        if (Utils.isNullString(url)) {
            return null;
        }
        url = url.trim();
        boolean hostWithPort = url.matches("(?s)[^:/?#]+:\\d+[/?#].*");
        return !hostWithPort && url.matches("(?s)[a-zA-Z][a-zA-Z0-9+.-]*:.*") ? url : "http://" + url;
    }

    private static void openOutside(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ELog.w(TAG, "no app for " + url);
        }
    }
}
