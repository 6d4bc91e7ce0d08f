package com.taltevo.android.vendor.modual.enterprisesettled.fragment;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.PopupWindow;

import com.taltevo.android.R;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Returns access$2600 to its folded look whenever the popup closes by any route.
 * ListForRentsFragment$2$9 applies the same reset on click, so change both together.
 */
class ListForRentsFragment$2$10 implements PopupWindow.OnDismissListener {
    private static transient boolean[] $jacocoData = null;

    final ListForRentsFragment$2 this$1;

    ListForRentsFragment$2$10(ListForRentsFragment$2 listForRentsFragment$2) {
        this.this$1 = listForRentsFragment$2;
        $jacocoInit()[0] = true;
    }

    @Override
    public void onDismiss() {
        // PopupWindow.dismiss() returns without effect when the window is not showing, so this
        // does nothing if access$2500 is already closed.
        ListForRentsFragment.access$2500(this.this$1.this$0).dismiss();
        $jacocoInit()[1] = true;
        // getContext() is null once the fragment is detached, so this needs an attached fragment.
        Drawable drawable = ContextCompat.getDrawable(this.this$1.this$0.getContext(), R.drawable.ic_fold_grey);
        $jacocoInit()[2] = true;
        ListForRentsFragment.access$2600(this.this$1.this$0).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        $jacocoInit()[3] = true;
        ListForRentsFragment.access$2600(this.this$1.this$0).setTextColor(ContextCompat.getColor(this.this$1.this$0.getContext(), R.color.sdk_color_gray_dark));
        $jacocoInit()[4] = true;
    }

    // JaCoCo offline instrumentation probes
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            // Probe count 5 must cover indexes 0 to 4 used above.
            probes = Offline.getProbes(180722969264971477L,
                    "com/taltevo/android/vendor/modual/enterprisesettled/fragment/ListForRentsFragment$2$10", 5);
            $jacocoData = probes;
        }
        return probes;
    }
}
