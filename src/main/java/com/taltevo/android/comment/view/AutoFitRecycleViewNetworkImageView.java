/*
 * Network image view for recycler lists that replaces the parent's detach handling.
 */
package com.taltevo.android.comment.view;

import android.content.Context;
import android.util.AttributeSet;

import com.taltevo.android.volley.framwork.toolbox.AutoFitNetworkImageView;

public class AutoFitRecycleViewNetworkImageView extends AutoFitNetworkImageView {

    public AutoFitRecycleViewNetworkImageView(Context context) {
        super(context);
    }

    public AutoFitRecycleViewNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFitRecycleViewNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Only hides the current drawable when the view leaves the window
    @Override
    protected void onDetachedFromWindow() {
        // super.onDetachedFromWindow is not called.
        if (getDrawable() != null) {
            // The second argument false hides the drawable without restarting it.
            getDrawable().setVisible(false, false);
        }
    }
}
