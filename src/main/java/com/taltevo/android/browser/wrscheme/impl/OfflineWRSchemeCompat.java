/*
 * Serves local files whose relative path is embedded in the URL after the marker
 * "**taltevo_injection**". The path is resolved under "taltevo/Android_OA/" on external storage
 * and must canonically stay inside that directory and exist. Otherwise the method returns null. A
 * matching file is opened as a FileInputStream and returned in a UTF-8 response, with the MIME
 * type guessed from the relative path.
 */
package com.taltevo.android.browser.wrscheme.impl;

import android.app.Activity;
import android.os.Environment;
import android.webkit.WebResourceResponse;

import com.taltevo.android.browser.wrscheme.IWebResourceSchemeStrategy;
import com.taltevo.android.browser.wrscheme.WebResourceSchemeStrategyBase;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.tools.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class OfflineWRSchemeCompat extends WebResourceSchemeStrategyBase implements IWebResourceSchemeStrategy {
    private static final String TAG = OfflineWRSchemeCompat.class.getSimpleName();
    private static final String INJECTION_TOKEN = "**taltevo_injection**";

    public OfflineWRSchemeCompat(Activity context, WebResourceResponse response, String url) {
        super(context, response, url);
    }

    @Override
    public WebResourceResponse webResourceIntercept() {
        String localUrl = url;

        // the local path follows the injection token
        int index = localUrl.indexOf(INJECTION_TOKEN);
        int injectionTokenLength = INJECTION_TOKEN.length();
        String path = localUrl.substring(index+injectionTokenLength, localUrl.length());

        String localFullPath = getJsFilePath(path);
        // getJsFilePath("") gives the base directory with a trailing slash. Canonicalization in
        // isInsideDir removes that slash before the prefix test.
        if (localFullPath == null || !isInsideDir(getJsFilePath(""), localFullPath)
                || !new File(localFullPath).exists()) {
            return null;
        }

        String mimeType = FileManager.getMimeType(path);
        // The returned stream is null when the path exists but is not a regular file, for example
        // the base directory itself, which passes the checks above.
        InputStream inputStream = loadJsInputStream(url, localFullPath);
        response = new WebResourceResponse(mimeType, "utf-8", inputStream);
        return response;
    }

    private InputStream loadJsInputStream(String url, String path) {
        InputStream inputStream = null;
        File file = null;
        if (!Utils.isNullString(path)) {
            file = new File(path);
            if (file.exists() && file.isFile()) {
                try {
                    inputStream = new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        if (inputStream == null) {
            ELog.e(TAG, "loadJsInputStream null");
        }
        return inputStream;
    }

    private String getJsFilePath(String fileName){
        // Paths are built on the shared external storage root, not an app-private directory, so
        // reading them depends on storage access.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/taltevo/Android_OA/" + fileName;
    }

    private static boolean isInsideDir(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
