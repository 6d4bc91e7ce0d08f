/*
 * Checks that MildClickListener throttles clicks on a plain View using the Robolectric clock. This
 * holds whether the subclass overrides onMildClick or onClickImpl.
 */
package com.taltevo.android.sdk.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class MildClickListenerTest {

    @Test
    public void secondClickWithinTheIntervalIsDroppedAndALaterOneTaken() {
        final int[] clicks = {0};
        View button = new View(RuntimeEnvironment.getApplication());
        button.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                clicks[0]++;
            }
        });

        button.performClick();
        // This click has the same clock time as the first one, so it is dropped.
        button.performClick();
        assertEquals(1, clicks[0]);

        // Advancing by exactly MIN_CLICK_INTERVAL is enough for the next click to count.
        ShadowSystemClock.advanceBy(Duration.ofMillis(MildClickListener.MIN_CLICK_INTERVAL));
        button.performClick();
        assertEquals(2, clicks[0]);
    }

    @Test
    public void listenersWrittenWithOnClickImplGetTheClickToo() {
        final int[] clicks = {0};
        View button = new View(RuntimeEnvironment.getApplication());
        button.setOnClickListener(new MildClickListener() {
            @Override
            public void onClickImpl(View v) {
                clicks[0]++;
            }
        });

        // The same throttling applies here: two clicks at one time give one call.
        button.performClick();
        button.performClick();
        assertEquals(1, clicks[0]);
    }
}
