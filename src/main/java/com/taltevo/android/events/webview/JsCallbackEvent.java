package com.taltevo.android.events.webview;

import android.content.Intent;

/**
 * Carries an activity result back to the web page that asked for it.
 */
public class JsCallbackEvent {
    public final int requestCode;
    public final int resultCode;
    public final Intent data;

    public JsCallbackEvent(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}
