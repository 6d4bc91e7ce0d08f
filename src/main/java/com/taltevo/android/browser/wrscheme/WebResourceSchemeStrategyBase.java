package com.taltevo.android.browser.wrscheme;

import android.app.Activity;
import android.webkit.WebResourceResponse;

/**
 * The base of the resource strategies: the activity, the request's URL and the answer the web view
 * would give otherwise. Subclasses keep the constructor (Activity, WebResourceResponse, String),
 * which WebResourceSchemeController calls.
 */
public abstract class WebResourceSchemeStrategyBase implements IWebResourceSchemeStrategy {
    protected Activity context;
    protected WebResourceResponse response;
    protected String url;

    public WebResourceSchemeStrategyBase(Activity context, WebResourceResponse response, String url) {
        this.context = context;
        this.response = response;
        this.url = url;
    }

    /**
     * The strategy's answer, or the web view's own one when the strategy has none.
     */
    public WebResourceResponse handle() {
        WebResourceResponse intercepted = webResourceIntercept();
        return intercepted != null ? intercepted : response;
    }
}
