package com.taltevo.android.app;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The application under Robolectric (which picks a "Test" + Application class by that name): Robolectric's media
 * player plays only sources it is told of, so every source here is a short sound.
 */
public class TestTaltevoApp extends TaltevoApp {
    @Override
    public void onCreate() {
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(300, 0));
        super.onCreate();
    }
}
