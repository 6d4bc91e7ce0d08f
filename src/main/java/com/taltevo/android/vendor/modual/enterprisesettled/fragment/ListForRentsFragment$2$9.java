package com.taltevo.android.vendor.modual.enterprisesettled.fragment;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.taltevo.android.R;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Closes access$2500 and returns access$2600 to the folded state with a grey fold icon and dark
 * grey text. ListForRentsFragment$2$10 repeats this reset on dismiss.
 */
class ListForRentsFragment$2$9 implements View.OnClickListener {
    private static transient boolean[] $jacocoData = null;

    final ListForRentsFragment$2 this$1;

    ListForRentsFragment$2$9(ListForRentsFragment$2 listForRentsFragment$2) {
        this.this$1 = listForRentsFragment$2;
        $jacocoInit()[0] = true;
    }

    @Override
    public void onClick(View view) {
        // dismiss() also runs the popup's dismiss listener if one is set, so a reset there may run
        // before the lines below.
        ListForRentsFragment.access$2500(this.this$1.this$0).dismiss();
        $jacocoInit()[1] = true;
        // getContext() is null once the fragment is detached, so the click must arrive while it is
        // attached.
        Drawable drawable = ContextCompat.getDrawable(this.this$1.this$0.getContext(), R.drawable.ic_fold_grey);
        $jacocoInit()[2] = true;
        // The icon goes in the right-hand slot, sized by its intrinsic bounds. The null arguments
        // clear the other three slots.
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
            probes = Offline.getProbes(-2058356707963842761L,
                    "com/taltevo/android/vendor/modual/enterprisesettled/fragment/ListForRentsFragment$2$9", 5);
            $jacocoData = probes;
        }
        return probes;
    }
}
