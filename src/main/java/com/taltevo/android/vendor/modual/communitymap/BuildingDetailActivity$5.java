package com.taltevo.android.vendor.modual.communitymap;

import android.view.MotionEvent;
import android.view.View;

class BuildingDetailActivity$5 implements View.OnTouchListener {
    final /* synthetic */ BuildingDetailActivity this$0;

    BuildingDetailActivity$5(BuildingDetailActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * Only ACTION_MOVE is consumed. Scrolling is blocked while taps and other events still reach
     * the view.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 禁止滑动
        return event.getAction() == MotionEvent.ACTION_MOVE;
    }
}
