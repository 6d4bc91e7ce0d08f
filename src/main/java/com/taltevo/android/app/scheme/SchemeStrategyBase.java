package com.taltevo.android.app.scheme;

import android.app.Activity;
import android.net.Uri;

import com.taltevo.android.router.Router;

import java.util.List;

/**
 * The base of the link strategies: the launching activity and the link with its host and path
 * segments (params). Subclasses keep the constructor (Activity, String), which SchemeController
 * calls.
 */
public abstract class SchemeStrategyBase implements ISchemeStrategy {
    protected Activity context;
    protected String url;
    protected Uri uri;
    protected String host;
    protected List<String> params;

    public SchemeStrategyBase(Activity context, String url) {
        this.context = context;
        this.url = url;
        this.uri = url == null ? null : Uri.parse(url);
        this.host = uri == null ? null : uri.getHost();
        this.params = uri == null ? null : uri.getPathSegments();
    }

    public boolean handle() {
        return schemeStrategy();
    }

    /**
     * Opens the app route (zl://...); when it opens, the launching activity is finished.
     */
    protected boolean openRoute(String route) {
        if (Router.open(context, route)) {
            context.finish();
            return true;
        }
        return false;
    }
}
