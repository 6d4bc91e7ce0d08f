/*
 * Draws the network image clipped to a rounded rectangle covering the whole view, rebuilding the
 * clip path on each draw so it follows size changes.
 */
package com.taltevo.android.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;

/**
 * A network image with rounded corners (4dp).
 */
public class RoundedNetworkImageView extends NetworkImageView {
    private static final float RADIUS_DP = 4;
    private final Path mClip = new Path();
    private final RectF mBounds = new RectF();

    public RoundedNetworkImageView(Context context) {
        super(context);
    }

    public RoundedNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is converted from dp on each draw; at density 3 it is 12 pixels.
        float radius = RADIUS_DP * getResources().getDisplayMetrics().density;
        mBounds.set(0, 0, getWidth(), getHeight());
        // Reset first, or each draw would add another rectangle to the path.
        mClip.reset();
        mClip.addRoundRect(mBounds, radius, radius, Path.Direction.CW);
        // Saving and restoring limits the clip to this view's own drawing.
        int save = canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
