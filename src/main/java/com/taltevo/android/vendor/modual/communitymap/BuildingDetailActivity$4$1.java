package com.taltevo.android.vendor.modual.communitymap;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.taltevo.android.tools.DensityUtils;

/**
 * One-shot check after the page loads. It caps access$800 at 150dp only when its content is
 * taller.
 */
class BuildingDetailActivity$4$1 implements ViewTreeObserver.OnPreDrawListener {
    final /* synthetic */ BuildingDetailActivity$4 this$1;

    BuildingDetailActivity$4$1(BuildingDetailActivity$4 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public boolean onPreDraw() {
        // dp is converted to px. For example, 150dp at density 2.0 gives 300px.
        final int height = DensityUtils.dip2px(this.this$1.this$0, 150);
        int contentHeight = BuildingDetailActivity.access$800(this.this$1.this$0).getMeasuredHeight();
        // Not measured yet, so this frame is skipped. The listener stays registered so a later
        // pass can measure again.
        if (contentHeight == 0) {
            return false;
        }
        LinearLayout.LayoutParams lp;
        if (contentHeight > height) {
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            BuildingDetailActivity.access$800(this.this$1.this$0).setVerticalScrollBarEnabled(false);
            BuildingDetailActivity.access$800(this.this$1.this$0).setLayoutParams(lp);
            // The toggle arrow appears only when content is hidden. access$700 false marks the
            // collapsed state.
            BuildingDetailActivity.access$900(this.this$1.this$0).setVisibility(View.VISIBLE);
            BuildingDetailActivity.access$702(this.this$1.this$0, false);
        } else {
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            BuildingDetailActivity.access$800(this.this$1.this$0).setVerticalScrollBarEnabled(false);
            BuildingDetailActivity.access$800(this.this$1.this$0).setLayoutParams(lp);
            BuildingDetailActivity.access$900(this.this$1.this$0).setVisibility(View.GONE);
            BuildingDetailActivity.access$702(this.this$1.this$0, true);
        }
        // The listener is removed after the first measured pass, so later draws don't override the
        // user's toggle.
        BuildingDetailActivity.access$800(this.this$1.this$0).getViewTreeObserver().removeOnPreDrawListener(this);
        // Returning false skips the current frame, which was laid out with the old params.
        return false;
    }
}
