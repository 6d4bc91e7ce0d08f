package com.taltevo.android.modual.launchpad.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.taltevo.android.R;
import com.taltevo.android.tools.DensityUtils;

/**
 * The separator line drawn under a launchpad widget whose group asks for one; its height is in dp.
 */
public class Divider {
    private View mView;

    public Divider(Context context, int height) {
        mView = new View(context);
        mView.setBackgroundColor(context.getResources().getColor(R.color.sdk_color_001));
        mView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(context, height)));
    }

    public View getView() {
        return mView;
    }
}
