package com.taltevo.android.vendor.modual.communitymap;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taltevo.android.R;
import com.taltevo.android.tools.DensityUtils;

/**
 * Toggles access$800 between wrap-content height and a 150dp cap. access$700 true means it is
 * currently expanded.
 */
class BuildingDetailActivity$3 implements View.OnClickListener {
    final /* synthetic */ BuildingDetailActivity this$0;

    BuildingDetailActivity$3(BuildingDetailActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {

        if (!BuildingDetailActivity.access$700(this.this$0)) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            BuildingDetailActivity.access$800(this.this$0).setLayoutParams(lp);
            BuildingDetailActivity.access$900(this.this$0).setImageResource(R.drawable.ic_expand_up);
            BuildingDetailActivity.access$702(this.this$0, true);
        } else {
            // This 150dp must match the cap in BuildingDetailActivity$4$1. Otherwise collapsing
            // gives a different height than the first layout did.
            int height = DensityUtils.dip2px(this.this$0, 150);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            BuildingDetailActivity.access$800(this.this$0).setLayoutParams(lp);
            BuildingDetailActivity.access$900(this.this$0).setImageResource(R.drawable.ic_expand_down);
            BuildingDetailActivity.access$702(this.this$0, false);
        }

    }
}
