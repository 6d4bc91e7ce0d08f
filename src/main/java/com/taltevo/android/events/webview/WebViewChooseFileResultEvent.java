package com.taltevo.android.events.webview;

import android.content.Intent;

/**
 * Carries the file a web page's file chooser got back to the page.
 */
public class WebViewChooseFileResultEvent {
    public final int requestCode;
    public final int resultCode;
    public final Intent data;

    public WebViewChooseFileResultEvent(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}
