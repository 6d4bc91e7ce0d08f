/*
 * Plays the kept video file. The ad closes at whichever comes first: the end of the video or the
 * base class's countdown. A tap runs the ad's action.
 */
package com.taltevo.android.ads;

import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import com.taltevo.android.R;

/**
 * The start-up video ad (internal/ads/video); it also closes when the video ends.
 */
public class VideoAdsActivity extends AdsActivityBase {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_ads;
    }

    @Override
    protected void showContent() {
        VideoView videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setVideoPath(mAds.contentPath);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finish();
            }
        });
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the lift of a finger counts, so one tap calls onAdsClick once instead of on
                // every down and move event.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    onAdsClick();
                }
                // Returning true consumes the whole touch sequence; without it, later events such
                // as ACTION_UP might not reach this listener.
                return true;
            }
        });
        videoView.start();
    }
}
