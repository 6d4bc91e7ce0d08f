/*
 * Routes an intercepted WebView resource request to a strategy object that may replace its
 * response. A URL whose host ends with "app-host.example" and whose encoded path starts with
 * "/image" goes straight to ImageWRScheme. Any other URL is mapped by WebResourceScheme.fromScheme
 * to a strategy class, which is built reflectively and asked to handle the request. If no class
 * matches or construction fails, the incoming response is returned unchanged.
 */
package com.taltevo.android.browser.wrscheme;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebResourceResponse;

import com.taltevo.android.browser.wrscheme.impl.ImageWRScheme;

import java.lang.reflect.Constructor;

public class WebResourceSchemeController {
    private static final String TAG = WebResourceSchemeController.class.getSimpleName();

    public WebResourceSchemeController() {}

    public static WebResourceResponse handle(Activity activity, WebResourceResponse response, String url) {
        // handle image paths on the app host
        Uri uri = Uri.parse(url);
        if (uri != null
                && uri.getHost() != null && uri.getHost().endsWith("app-host.example")
                && uri.getEncodedPath() != null && uri.getEncodedPath().startsWith("/image")) {
            return new ImageWRScheme(activity, response, url).handle();

        }

        // handle others
        WebResourceSchemeStrategyBase instance = null;

        Class<? extends WebResourceSchemeStrategyBase> clazz = WebResourceScheme.fromScheme(url);
        if (clazz != null) {
            try {
                // Each strategy class needs a public (Activity, WebResourceResponse, String)
                // constructor. Otherwise getConstructor throws, the catch below logs the
                // exception, and instance stays null.
                Constructor constructor = clazz.getConstructor(Activity.class, WebResourceResponse.class, String.class);
                instance = (WebResourceSchemeStrategyBase)constructor.newInstance(activity, response, url);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (instance != null) {
            response = instance.handle();
        }

        return response;
    }

}
