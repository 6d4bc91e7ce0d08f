/*
 * Checks how WebResourceSchemeController.handle maps request URLs to local files. The test writes
 * three files to the places the app keeps offline app files, injected files and cached resources.
 * It then expects each matching URL to be answered with that file's content, and a URL with no
 * file or no match to get null.
 */
package com.taltevo.android.browser.wrscheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.Environment;
import android.webkit.WebResourceResponse;

import com.taltevo.android.browser.cache.WebResourceCache;
import com.taltevo.android.browser.utils.Utiles;
import com.taltevo.android.manager.FileManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Requests of a web page answered from local files: an offline app's file, an injected file and a
 * cached script; anything else loads as usual.
 */
@RunWith(RobolectricTestRunner.class)
public class WebResourceSchemeTest {

    /**
     * Reads the stream byte by byte and decodes it as UTF-8; try-with-resources closes the stream.
     */
    private static String body(WebResourceResponse response) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = response.getData()) {
            int b;
            while ((b = in.read()) != -1) {
                out.write(b);
            }
        }
        return out.toString("UTF-8");
    }

    @Test
    public void mappedRequestsAreServedFromTheirFiles() throws IOException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // /nar/app/index.html is answered from app/index.html under the app's
        // taltevo/Android_OA/web/ directory.
        Utiles.writeOut(new File(FileManager.getDir(activity, "taltevo/Android_OA/web/"), "app/index.html"), "nar page");
        // The part after **taltevo_injection** names a file under taltevo/Android_OA on external
        // storage.
        Utiles.writeOut(new File(Environment.getExternalStorageDirectory(), "taltevo/Android_OA/inject.js"), "injected");
        // fromLocalId gives the cache file path for this URL, so its content answers the same URL
        // below.
        Utiles.writeOut(new File(WebResourceCache.fromLocalId(activity, "http://127.0.0.1:8060/lib.js")), "cached");

        assertEquals("nar page", body(WebResourceSchemeController.handle(activity, null, "http://127.0.0.1:8060/nar/app/index.html")));
        assertEquals("injected", body(WebResourceSchemeController.handle(activity, null, "http://127.0.0.1:8060/x**taltevo_injection**inject.js")));
        assertEquals("cached", body(WebResourceSchemeController.handle(activity, null, "http://127.0.0.1:8060/lib.js")));
        // A nar URL whose file does not exist gets null rather than an empty response.
        assertNull(WebResourceSchemeController.handle(activity, null, "http://127.0.0.1:8060/nar/app/missing.html"));
        assertNull(WebResourceSchemeController.handle(activity, null, "http://127.0.0.1:8060/page.html"));
    }
}
