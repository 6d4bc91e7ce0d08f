package com.taltevo.android.vendor.modual.enterprisesettled.fragment;

import android.view.View;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * A click collapses the fragment just as the dismiss listener in ListForRentsFragment$2$1 does, so
 * both routes end in one state.
 */
class ListForRentsFragment$2$2 implements View.OnClickListener {
    private static transient boolean[] $jacocoData = null;

    final ListForRentsFragment$2 this$1;

    ListForRentsFragment$2$2(ListForRentsFragment$2 listForRentsFragment$2) {
        this.this$1 = listForRentsFragment$2;
        $jacocoInit()[0] = true;
    }

    @Override
    public void onClick(View view) {
        this.this$1.this$0.collapse();
        $jacocoInit()[1] = true;
    }

    // JaCoCo offline instrumentation probes
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            // Probe count 2 must cover indexes 0 and 1 used above.
            probes = Offline.getProbes(4515425163473695515L,
                    "com/taltevo/android/vendor/modual/enterprisesettled/fragment/ListForRentsFragment$2$2", 2);
            $jacocoData = probes;
        }
        return probes;
    }
}
