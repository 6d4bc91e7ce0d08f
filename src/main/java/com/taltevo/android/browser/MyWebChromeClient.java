/*
 * Connects a page's file input to a chooser activity. onShowFileChooser keeps the page's callback
 * and starts the chooser, and the hosting activity must forward its results to onActivityResult,
 * which answers that callback once and then clears it.
 */
package com.taltevo.android.browser;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The web view's chrome client: a page's file input opens a chooser from the hosting activity
 * (request code 888) and the chosen files go back to the page.
 */
public class MyWebChromeClient extends WebChromeClient {
    public static final int REQUEST_CODE_CHOOSE_FILE = 888;

    private final Activity context;
    private ValueCallback<Uri[]> filePathCallback;

    public MyWebChromeClient(Activity context) {
        this.context = context;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        // A callback still pending from an earlier chooser is answered with null first, since the
        // WebView expects each callback to receive exactly one value.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;
        try {
            context.startActivityForResult(params.createIntent(), REQUEST_CODE_CHOOSE_FILE);
        } catch (ActivityNotFoundException e) {
            // Returning false tells the WebView that no chooser opened, so the callback is not
            // kept.
            filePathCallback = null;
            return false;
        }
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_CHOOSE_FILE || filePathCallback == null) {
            return;
        }
        // parseResult gives null for a canceled result, so the page receives no files.
        filePathCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
        filePathCallback = null;
    }
}
