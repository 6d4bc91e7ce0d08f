/*
 * Adjusts the app bar's reaction to a nested fling from a scrolling child. When the target is a
 * ScrollingView, the fling is reported as consumed unless its vertical velocity is zero or
 * negative and the content is already scrolled to the top. Only that case reaches the parent
 * AppBarLayout.Behavior as unconsumed.
 */
package com.taltevo.android.contacts;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.view.View;

public final class FlingBehavior extends AppBarLayout.Behavior {
    public FlingBehavior() {
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(final CoordinatorLayout coordinatorLayout, final AppBarLayout child, final View target, final float velocityX, final float velocityY, boolean consumed) {
        boolean childConsumed;
        // Targets that are not a ScrollingView keep the caller's consumed flag unchanged.
        if (!(target instanceof ScrollingView)) {
        } else {
            ScrollingView scrollingView = (ScrollingView) target;
            if (velocityY > 0.0f) {
                childConsumed = true;
            } else if (scrollingView.computeVerticalScrollOffset() <= 0) {
                childConsumed = false;
            } else {
                childConsumed = true;
            }
            consumed = childConsumed;
        }
        boolean result = super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
        return result;
    }
}
