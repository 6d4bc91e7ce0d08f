/*
 * Turns a URL, or the data URI of an Intent, into a handled action. Scheme.fromScheme picks a
 * strategy class for the URL, an instance is built for the given activity and URL, and that
 * instance's handle() result becomes the answer.
 */
package com.taltevo.android.app.scheme;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.lang.reflect.Constructor;

public class SchemeController {

    /**
     * Returns false when no strategy class matches, when construction throws, or when the strategy
     * itself declines; only the strategy's own handle() can yield true.
     */
    public static boolean handle(Activity activity, String url) {
        Class<? extends SchemeStrategyBase> strategyClz = Scheme.fromScheme(url);
        if (strategyClz != null) {
            SchemeStrategyBase schemeStrategyBase = null;
            try {
                // Strategies are created reflectively through their (Activity, String) constructor
                Constructor<? extends SchemeStrategyBase> constructor = strategyClz.getConstructor(Activity.class, String.class);
                schemeStrategyBase = constructor.newInstance(activity, url);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            if (schemeStrategyBase != null) {
                return schemeStrategyBase.handle();
            }
        }
        return false;
    }

    /**
     * A null intent, or one with no data URI, is reported as unhandled without consulting any
     * strategy.
     */
    public static boolean handleIntent(Activity activity, Intent intent) {
        if (intent == null) {
            return false;
        }
        Uri schemeUri = intent.getData();
        if (schemeUri != null) {
            return handle(activity, schemeUri.toString());
        }
        return false;
    }
}
