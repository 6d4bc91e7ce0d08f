package com.taltevo.android.contacts;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.view.View;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Decides whether a nested fling from a scrolling child counts as consumed by that child before
 * the app bar sees it.
 */
public final class FlingBehavior extends AppBarLayout.Behavior {
    private static transient boolean[] $jacocoData;

    public FlingBehavior() {
        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[0] = true;
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[1] = true;
    }

    /**
     * Only ScrollingView targets are changed. Any other target passes the incoming consumed flag
     * through unchanged.
     */
    @Override
    public boolean onNestedFling(final CoordinatorLayout coordinatorLayout, final AppBarLayout child, final View target, final float velocityX, final float velocityY, boolean consumed) {
        boolean z;
        boolean[] $jacocoInit = $jacocoInit();
        if (!(target instanceof ScrollingView)) {
            $jacocoInit[2] = true;
        } else {
            ScrollingView scrollingView = (ScrollingView) target;
            $jacocoInit[3] = true;
            // velocityY > 0 (content moving up) always counts as consumed.
            if (velocityY > 0.0f) {
                $jacocoInit[4] = true;
                z = true;
                $jacocoInit[6] = true;
            } else if (scrollingView.computeVerticalScrollOffset() <= 0) {
                z = false;
                $jacocoInit[7] = true;
            } else {
                $jacocoInit[5] = true;
                z = true;
                $jacocoInit[6] = true;
            }
            consumed = z;
            $jacocoInit[8] = true;
        }
        boolean result = super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
        $jacocoInit[9] = true;
        return result;
    }

    private static boolean[] $jacocoInit() {
        boolean[] data = $jacocoData;
        if (data != null) {
            return data;
        }
        boolean[] $jacocoInit = Offline.getProbes(6684917597661145432L, "com/taltevo/android/contacts/FlingBehavior", 11);
        $jacocoData = $jacocoInit;
        return $jacocoInit;
    }
}
