/*
 * Answers image requests from the image loader's caches, checking memory first and then disk. On a
 * miss in both it returns null. Each call also schedules RequestManager.cache(url) on the UI
 * thread, so a later request for the same URL can hit a cache. When there is a hit, the response
 * is written both to a local variable and to the inherited response field.
 */
package com.taltevo.android.browser.wrscheme.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;

import com.taltevo.android.browser.wrscheme.IWebResourceSchemeStrategy;
import com.taltevo.android.browser.wrscheme.WebResourceSchemeStrategyBase;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.manager.FileManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class ImageWRScheme extends WebResourceSchemeStrategyBase implements IWebResourceSchemeStrategy {
    private static final String TAG = ImageWRScheme.class.getSimpleName();

    public ImageWRScheme(Activity context, WebResourceResponse response, String url) {
        super(context, response, url);
    }

    @Override
    public WebResourceResponse webResourceIntercept() {
        ELog.e(TAG, "Web-Image-Cache !-------------------------");

        // runOnUiThread runs the task at once only when already on the UI thread. Otherwise the
        // task is queued, so the lookups below may run before caching finishes.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RequestManager.cache(url);
            }
        });

        Bitmap bitmap = RequestManager.fromCache(url);
        byte[] bytes;
        WebResourceResponse response;
        if (bitmap == null) { // 没有命中内存缓存
            ELog.d(TAG, "--------------- x 内存 缓存未命中");

            bytes = RequestManager.fromDiskCache(url);
            if (bytes != null) {  // 命中磁盘缓存
                ELog.d(TAG, "################# √ 磁盘缓存命中");
                // The MIME type comes from the URL, and the disk bytes are served exactly as
                // stored.
                this.response = new WebResourceResponse(FileManager.getMimeType(url), "UTF-8",
                        new ByteArrayInputStream(bytes));
                response = this.response;

            } else { // 两级缓存都没有命中
                ELog.d(TAG, "--------------- x 磁盘 缓存未命中");
                // On a full miss the inherited response field is left as it was passed to the
                // constructor, and only the returned value is null.
                response = null;
                // 接下来会缓存下来
            }

        } else { // 命中内存缓存
            ELog.d(TAG, "################ √ 内存 缓存命中" + " url = " + url);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // A memory hit re-encodes the decoded Bitmap as PNG, so the bytes served differ from
            // the originally downloaded file. The quality argument 0 has no effect for lossless
            // PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, baos);
            bytes = baos.toByteArray();

            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            this.response = new WebResourceResponse(FileManager.getMimeType(url), "UTF-8", bais);
            response = this.response;
        }

        return response;
    }
}
