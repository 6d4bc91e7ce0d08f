/*
 * Checks that a content change on a cache URI, or on a child of it, reaches each registered
 * ChangeNotifier listener once per change, reported as the registered URI, and stops reaching a
 * listener after it unregisters. Robolectric delivers these notifications on the main looper, so
 * each notifyChange is followed by idling that looper before the lists are read.
 */
package com.taltevo.android.cache.observer;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ChangeNotifierTest {
    private static final Uri URI = Uri.parse("content://com.taltevo.android.oa.phoenix.cacheprovider/table_scene");

    @Test
    public void changeReachesEveryRegisteredListenerUntilUnregistered() {
        Application app = RuntimeEnvironment.getApplication();
        List<Uri> first = new ArrayList<>();
        List<Uri> second = new ArrayList<>();
        ChangeNotifier a = new ChangeNotifier(app, URI, first::add).register();
        // The same notifier is registered twice, yet the second list still grows by one per
        // change, so a repeated register must not double delivery.
        new ChangeNotifier(app, URI, second::add).register().register();

        // The change is on a child URI ending in 7, but the first listener is expected to receive
        // the registered base URI.
        app.getContentResolver().notifyChange(Uri.withAppendedPath(URI, "7"), null);
        ShadowLooper.idleMainLooper();
        assertEquals(1, first.size());
        assertEquals(URI, first.get(0));
        assertEquals(1, second.size());

        a.unregister();
        app.getContentResolver().notifyChange(URI, null);
        ShadowLooper.idleMainLooper();
        assertEquals(1, first.size());
        assertEquals(2, second.size());
    }
}
