package com.taltevo.android.sdk.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores clicks following the one it last took within {@link #MIN_CLICK_INTERVAL} ms, so a
 * double tap opens one screen or sends one request. Subclasses override {@link #onMildClick} or
 * {@link #onClickImpl}.
 */
public abstract class MildClickListener implements View.OnClickListener {
    /** Clicks closer than this to the last one taken are dropped. */
    public static final long MIN_CLICK_INTERVAL = 500;

    private long mLastClickTime = -MIN_CLICK_INTERVAL;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - mLastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        mLastClickTime = now;
        onMildClick(v);
    }

    /**
     * A click that was not too quick after the last one. By default it goes on to {@link #onClickImpl}.
     */
    public void onMildClick(View v) {
        onClickImpl(v);
    }

    /**
     * The other name under which a subclass takes the click.
     */
    public void onClickImpl(View v) {
    }
}
