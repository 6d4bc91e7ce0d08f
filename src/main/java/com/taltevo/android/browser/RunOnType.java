package com.taltevo.android.browser;

/**
 * The thread a JS API method runs on when a page calls it through the bridge.
 */
public enum RunOnType {
    UI_THREAD,
    NON_UI_THREAD
}
