package com.taltevo.android.app;

import com.taltevo.android.cache.observer.ChangeNotifier;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

/**
 * The application under Robolectric (which picks a "Test" + Application class by that name): Robolectric's media
 * player plays only sources it is told of, so every source here is a short sound. A phone starts the app once a
 * process, Robolectric once a test in one JVM: the app's static registries of cache observers and context listeners
 * are emptied first, so that no screen of an earlier test takes part.
 */
public class TestTaltevoApp extends TaltevoApp {
    @Override
    public void onCreate() {
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(300, 0));
        clear(ChangeNotifier.class, "sNotifierMap");
        clear(TaltevoApp.class, "sContextListeners");
        super.onCreate();
    }

    private static void clear(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            Object value = field.get(null);
            if (value instanceof Map) {
                ((Map<?, ?>) value).clear();
            } else {
                ((Collection<?>) value).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
