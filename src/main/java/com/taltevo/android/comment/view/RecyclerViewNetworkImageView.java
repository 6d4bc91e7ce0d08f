package com.taltevo.android.comment.view;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * A network image in a recycled comment row: leaving the window only hides its picture, so a row scrolled back in
 * shows it again without a new load.
 */
public class RecyclerViewNetworkImageView extends NetworkImageView {

    public RecyclerViewNetworkImageView(Context context) {
        super(context);
    }

    public RecyclerViewNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (getDrawable() != null) {
            getDrawable().setVisible(false, false);
        }
    }
}
