package com.taltevo.android.events.webview;

import android.webkit.WebView;

/**
 * Posted when a web view failed to load its page.
 */
public class ReceivedErrorEvent {
    public final WebView webView;
    public final String description;

    public ReceivedErrorEvent(WebView webView, String description) {
        this.webView = webView;
        this.description = description;
    }
}
