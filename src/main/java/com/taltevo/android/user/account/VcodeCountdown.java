package com.taltevo.android.user.account;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.taltevo.android.R;

/**
 * The "get code" trigger of the account screens: after a code is sent it stays disabled for 60 seconds and counts
 * them down, then offers a new code again.
 */
public class VcodeCountdown {

    private static final long TIME_LIMIT = 1000 * 60;

    private final TextView mTrigger;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mStartTime;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            update();
        }
    };

    public VcodeCountdown(TextView trigger) {
        mTrigger = trigger;
    }

    /**
     * A code was sent: the countdown starts.
     */
    public void start() {
        mStartTime = System.currentTimeMillis();
        update();
    }

    /**
     * The send failed or the screen closes: the trigger is usable again at once.
     */
    public void reset() {
        mHandler.removeCallbacks(mTick);
        mStartTime = 0;
        update();
    }

    private void update() {
        long left = TIME_LIMIT + mStartTime - System.currentTimeMillis();
        if (left > 0) {
            mTrigger.setEnabled(false);
            mTrigger.setText(mTrigger.getContext().getString(R.string.vcode_sended_countdown, String.valueOf(left / 1000)));
            mHandler.postDelayed(mTick, 500);
        } else {
            mTrigger.setEnabled(true);
            mTrigger.setText(R.string.vcode_get);
        }
    }
}
