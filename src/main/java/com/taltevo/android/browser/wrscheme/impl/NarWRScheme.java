/*
 * Serves "/nar/" URLs from files under the app directory "taltevo/Android_OA/web/". fromUrl turns
 * the URL's encoded path into a local file path. webResourceIntercept then returns null unless
 * that path resolves inside the web directory and exists. Otherwise it opens the file through
 * WebResourceCache and wraps it in a response whose MIME type is taken from the URL.
 */
package com.taltevo.android.browser.wrscheme.impl;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceResponse;

import com.taltevo.android.browser.cache.WebResourceCache;
import com.taltevo.android.browser.wrscheme.IWebResourceSchemeStrategy;
import com.taltevo.android.browser.wrscheme.WebResourceSchemeStrategyBase;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.tools.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class NarWRScheme extends WebResourceSchemeStrategyBase implements IWebResourceSchemeStrategy {
    private static final String TAG = NarWRScheme.class.getSimpleName();

    public NarWRScheme(Activity context, WebResourceResponse response, String url) {
        super(context, response, url);
    }

    @Override
    public WebResourceResponse webResourceIntercept() {
        String localUrl = fromUrl(context, url);
        // The null check only guards the directory and existence tests. A canonical path outside
        // the web directory, for example one reached through "..", is rejected just like a missing
        // file.
        if (localUrl != null
                && (!isInsideDir(String.valueOf(FileManager.getDir(context, "taltevo/Android_OA/web/")), localUrl)
                || !new File(localUrl).exists())) {
            ELog.d(TAG, "No-Nar-Cache: " + url);
            return null;
        }

        String mimeType = FileManager.getMimeType(url);
        InputStream inputStream = WebResourceCache.loadInputStream(localUrl);
        response = new WebResourceResponse(mimeType, "utf-8", inputStream);
        return response;
    }

    private String fromUrl(Context context, String url) {
        String newUrl = null;
        if (!Utils.isNullString(url)) {
            Uri uri = Uri.parse(url);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(FileManager.getDir(context, "taltevo/Android_OA/web/") + "/");
            // The first five characters, the length of "/nar/", are dropped without checking the
            // prefix. For example, "/nar/app/main.js" becomes "<web dir>//app/main.js". Because
            // the path is still encoded, escapes such as "%20" stay literal in the file name.
            stringBuilder.append(uri.getEncodedPath().substring("/nar/".length()));
            ELog.v(TAG, "url = " + url + ", redirect to -> " + stringBuilder.toString());
            newUrl = stringBuilder.toString();
        }
        return newUrl;
    }

    private static boolean isInsideDir(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // Comparing against base plus the separator keeps a sibling like "web2" from matching
            // "web". The equals test accepts the base directory itself.
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
