package com.taltevo.android.volley.framwork.toolbox;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

/**
 * Volley's NetworkImageView with limits on the bitmaps it shows: a largest width and height (0, the default, is no
 * limit) and a {@link Config} that samples them down.
 */
public class NetworkImageView extends com.android.volley.toolbox.NetworkImageView {
    private int mImageMaxWidth;
    private int mImageMaxHeight;
    private Config mConfig = new Config(1);

    /**
     * How a loaded bitmap is shown: sampleSize 1 shows it whole, 2 at half its width and height, and so on.
     */
    public static class Config {
        final int sampleSize;

        public Config(int sampleSize) {
            this.sampleSize = Math.max(1, sampleSize);
        }
    }

    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageMaxWidth(int maxWidth) {
        mImageMaxWidth = maxWidth;
    }

    public void setImageMaxHeight(int maxHeight) {
        mImageMaxHeight = maxHeight;
    }

    public void setConfig(Config config) {
        mConfig = config == null ? new Config(1) : config;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm == null ? null : limit(bm));
    }

    private Bitmap limit(Bitmap bm) {
        float scale = 1f / mConfig.sampleSize;
        if (mImageMaxWidth > 0 && bm.getWidth() * scale > mImageMaxWidth) {
            scale = (float) mImageMaxWidth / bm.getWidth();
        }
        if (mImageMaxHeight > 0 && bm.getHeight() * scale > mImageMaxHeight) {
            scale = (float) mImageMaxHeight / bm.getHeight();
        }
        if (scale >= 1f) {
            return bm;
        }
        return Bitmap.createScaledBitmap(bm, Math.max(1, Math.round(bm.getWidth() * scale)),
                Math.max(1, Math.round(bm.getHeight() * scale)), true);
    }
}
