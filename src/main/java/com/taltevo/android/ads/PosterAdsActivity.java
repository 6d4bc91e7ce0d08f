/*
 * Decodes the kept picture into the poster view and passes taps to onAdsClick, which does nothing
 * when the route carries no action.
 */
package com.taltevo.android.ads;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.taltevo.android.R;

/**
 * The start-up picture ad (internal/ads/poster).
 */
public class PosterAdsActivity extends AdsActivityBase {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_poster_ads;
    }

    @Override
    protected void showContent() {
        ImageView poster = (ImageView) findViewById(R.id.iv_poster);
        // If the file can't be decoded, decodeFile returns null and the view stays empty while the
        // countdown still runs.
        poster.setImageBitmap(BitmapFactory.decodeFile(mAds.contentPath));
        poster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdsClick();
            }
        });
    }
}
