/*
 * Serves a request from a locally cached file. WebResourceCache.fromLocalId maps the URL to a
 * path. If there is no mapping or the file is missing, the method returns null. Otherwise it
 * returns a UTF-8 response with the MIME type taken from the URL and the stream from
 * WebResourceCache.loadInputStream.
 */
package com.taltevo.android.browser.wrscheme.impl;

import android.app.Activity;
import android.webkit.WebResourceResponse;

import com.taltevo.android.browser.cache.WebResourceCache;
import com.taltevo.android.browser.wrscheme.IWebResourceSchemeStrategy;
import com.taltevo.android.browser.wrscheme.WebResourceSchemeStrategyBase;
import com.taltevo.android.manager.FileManager;

import java.io.File;
import java.io.InputStream;

public class ResourceWRScheme extends WebResourceSchemeStrategyBase implements IWebResourceSchemeStrategy {
    public ResourceWRScheme(Activity context, WebResourceResponse response, String url) {
        super(context, response, url);
    }

    @Override
    public WebResourceResponse webResourceIntercept() {
        String localUrl = WebResourceCache.fromLocalId(context, url);
        if (localUrl == null || !new File(localUrl).exists()) {
            return null;
        }

        String mimeType = FileManager.getMimeType(url);
        InputStream inputStream = WebResourceCache.loadInputStream(localUrl);
        response = new WebResourceResponse(mimeType, "UTF-8", inputStream);
        return response;
    }
}
