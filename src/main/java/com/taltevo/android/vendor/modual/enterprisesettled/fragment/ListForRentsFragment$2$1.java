package com.taltevo.android.vendor.modual.enterprisesettled.fragment;

import android.widget.PopupWindow;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Collapses the fragment whenever the popup this listener is attached to closes, whether by
 * outside touch, back key or an explicit dismiss().
 */
class ListForRentsFragment$2$1 implements PopupWindow.OnDismissListener {
    private static transient boolean[] $jacocoData = null;

    final ListForRentsFragment$2 this$1;

    ListForRentsFragment$2$1(ListForRentsFragment$2 listForRentsFragment$2) {
        this.this$1 = listForRentsFragment$2;
        $jacocoInit()[0] = true;
    }

    @Override
    public void onDismiss() {
        this.this$1.this$0.collapse();
        $jacocoInit()[1] = true;
    }

    // JaCoCo offline instrumentation probes
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            // Probe count 2 must cover indexes 0 and 1 used above.
            probes = Offline.getProbes(-8182105937066862335L,
                    "com/taltevo/android/vendor/modual/enterprisesettled/fragment/ListForRentsFragment$2$1", 2);
            $jacocoData = probes;
        }
        return probes;
    }
}
