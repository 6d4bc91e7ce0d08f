package com.taltevo.android.ads;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.dispatcher.DispatchingController;
import com.taltevo.rest.launchpad.ActionType;

/**
 * What the poster and the video ad share: the route's extras timeout (seconds the ad stays), supportSkip (a skip
 * button) and action (the action type a tap runs, with the kept ad's action data); the countdown closes the ad.
 */
abstract class AdsActivityBase extends BaseFragmentActivity {

    private final Handler mHandler = new Handler();
    private TextView mTvSkip;
    private int mSecondsLeft;
    protected AdsRepo mAds;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mSecondsLeft--;
            if (mSecondsLeft <= 0) {
                finish();
                return;
            }
            showSecondsLeft();
            mHandler.postDelayed(this, 1000);
        }
    };

    protected abstract int getLayoutId();

    /**
     * Shows the kept ad's picture or video.
     */
    protected abstract void showContent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mAds = Ads.get(this);
        if (mAds == null) {
            finish();
            return;
        }
        mSecondsLeft = getIntent().getIntExtra("timeout", 3);
        mTvSkip = (TextView) findViewById(R.id.tv_skip);
        mTvSkip.setVisibility(getIntent().getBooleanExtra("supportSkip", false) ? View.VISIBLE : View.GONE);
        mTvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showSecondsLeft();
        showContent();
        mHandler.postDelayed(mTick, 1000);
    }

    private void showSecondsLeft() {
        mTvSkip.setText(getString(R.string.ads_skip, mSecondsLeft));
    }

    /**
     * A tap on the ad runs its action, if it has one, and closes the ad.
     */
    protected void onAdsClick() {
        byte action = getIntent().getByteExtra("action", ActionType.NONE.getCode());
        if (action == ActionType.NONE.getCode()) {
            return;
        }
        DispatchingController.forward(this, action, "", mAds.actionData);
        finish();
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mTick);
        super.onDestroy();
    }
}
