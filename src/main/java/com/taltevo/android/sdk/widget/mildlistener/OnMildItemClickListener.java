package com.taltevo.android.sdk.widget.mildlistener;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

import com.taltevo.android.sdk.widget.MildClickListener;

/**
 * An item click listener that ignores item clicks following the one it last took within
 * {@link MildClickListener#MIN_CLICK_INTERVAL} ms.
 */
public abstract class OnMildItemClickListener implements AdapterView.OnItemClickListener {
    private long mLastClickTime = -MildClickListener.MIN_CLICK_INTERVAL;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long now = SystemClock.elapsedRealtime();
        if (now - mLastClickTime < MildClickListener.MIN_CLICK_INTERVAL) {
            return;
        }
        mLastClickTime = now;
        onMildItemClick(parent, view, position, id);
    }

    public abstract void onMildItemClick(AdapterView<?> parent, View view, int position, long id);
}
