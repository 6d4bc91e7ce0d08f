package com.taltevo.android.volley.framwork.toolbox;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;


/**
 * A network image as wide as its layout allows (at most the max width set) and as high as the picture's aspect
 * ratio gives for that width (at most the max height set, the width then shrinking to keep the ratio).
 */
public class AutoFitNetworkImageView extends NetworkImageView {
    private int mMaxWidth;
    private int mMaxHeight;

    public AutoFitNetworkImageView(Context context) {
        super(context);
    }

    public AutoFitNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFitNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The largest size shown, in pixels; 0 leaves that side unbounded.
     */
    public void setImageMaxSize(int maxWidth, int maxHeight) {
        mMaxWidth = maxWidth;
        mMaxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        int dw = drawable == null ? 0 : drawable.getIntrinsicWidth();
        int dh = drawable == null ? 0 : drawable.getIntrinsicHeight();
        if (dw <= 0 || dh <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? dw : MeasureSpec.getSize(widthMeasureSpec);
        if (mMaxWidth > 0) {
            width = Math.min(width, mMaxWidth);
        }
        int height = (int) ((long) width * dh / dw);
        if (mMaxHeight > 0 && height > mMaxHeight) {
            height = mMaxHeight;
            width = (int) ((long) height * dw / dh);
        }
        setMeasuredDimension(width, height);
    }
}
