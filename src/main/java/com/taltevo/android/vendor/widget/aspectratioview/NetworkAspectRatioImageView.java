/*
 * Measures as NetworkImageView does, then replaces only the height with width divided by a ratio.
 * The ratio comes from the layout attribute or, when that is zero or less, from the current
 * drawable's intrinsic size.
 */
package com.taltevo.android.vendor.widget.aspectratioview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;
import com.taltevo.android.R;

/**
 * A network image whose height follows its width: by the aspectRatio attribute (width / height) when the layout
 * gives one, else by the loaded picture's own proportions.
 */
public class NetworkAspectRatioImageView extends NetworkImageView {
    private float mAspectRatio;

    public NetworkAspectRatioImageView(Context context) {
        super(context);
    }

    public NetworkAspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetworkAspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NetworkAspectRatioImageView, defStyle, 0);
        // Becomes 0 when the attribute is absent, which means falling back to the drawable.
        mAspectRatio = a.getFloat(R.styleable.NetworkAspectRatioImageView_aspectRatio, 0f);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float ratio = mAspectRatio;
        if (ratio <= 0) {
            Drawable drawable = getDrawable();
            if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
                ratio = (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
            }
        }
        // Without a usable ratio, or with an unspecified width that gives nothing to follow, the
        // size chosen by super stays.
        if (ratio <= 0 || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            return;
        }
        int width = getMeasuredWidth();
        // A width of 300 with ratio 1.5 gives a height of 200; the height spec is not consulted,
        // so a parent's height limit is not kept.
        setMeasuredDimension(width, Math.round(width / ratio));
    }
}
