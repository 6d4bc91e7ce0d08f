package com.taltevo.android.browser.wrscheme;

import android.webkit.WebResourceResponse;

/**
 * A way of answering a web view's resource request locally.
 */
public interface IWebResourceSchemeStrategy {
    /**
     * The local answer, or null to let the web view load the URL itself.
     */
    WebResourceResponse webResourceIntercept();
}
