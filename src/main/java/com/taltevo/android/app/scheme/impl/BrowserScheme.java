/*
 * Chooses by path: a link with path segments goes to the router unchanged, while one without path
 * segments opens its url query parameter in the in-app browser.
 */
package com.taltevo.android.app.scheme.impl;

import android.app.Activity;

import com.taltevo.android.app.scheme.ISchemeStrategy;
import com.taltevo.android.app.scheme.SchemeStrategyBase;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.tools.Utils;

/**
 * zl://browser links: zl://browser/i?url=... and zl://browser/e?url=... are the app's browser
 * routes; zl://browser?url=... opens the url in the in-app browser.
 */
public class BrowserScheme extends SchemeStrategyBase implements ISchemeStrategy {

    public BrowserScheme(Activity context, String url) {
        super(context, url);
    }

    @Override
    public boolean schemeStrategy() {
        if (params != null && !params.isEmpty()) {
            return openRoute(url);
        }
        String target = uri.getQueryParameter("url");
        if (Utils.isNullString(target)) {
            // With no target the link is reported unhandled, so the launching screen carries on as
            // usual.
            return false;
        }
        UrlHandler.redirect(context, target);
        // Finishes the launching activity after the redirect, as openRoute does when a route
        // opens.
        context.finish();
        return true;
    }
}
