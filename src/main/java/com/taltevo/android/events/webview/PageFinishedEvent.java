package com.taltevo.android.events.webview;

import android.webkit.WebView;

/**
 * Posted when a web view has finished loading its page.
 */
public class PageFinishedEvent {
    public final WebView webView;

    public PageFinishedEvent(WebView webView) {
        this.webView = webView;
    }
}
