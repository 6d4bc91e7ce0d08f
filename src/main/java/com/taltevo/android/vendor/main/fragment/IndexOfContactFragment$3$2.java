package com.taltevo.android.vendor.main.fragment;

import android.view.View;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Listener on the tinted backdrop around the section list. A tap there collapses the owner, the
 * same as dismissing the popup.
 */
class IndexOfContactFragment$3$2 implements View.OnClickListener {

    private static transient boolean[] $jacocoData = null;
    final IndexOfContactFragment$3 outer;

    IndexOfContactFragment$3$2(IndexOfContactFragment$3 indexOfContactFragment$3) {
        super();
        boolean[] zArray = $jacocoInit();
        this.outer = indexOfContactFragment$3;
        zArray[0] = true;
    }

    @Override
    public void onClick(View view) {
        boolean[] zArray = $jacocoInit();
        this.outer.owner.collapse();
        zArray[1] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] zArray = $jacocoData;
        if (zArray == null) {
            zArray = Offline.getProbes(-2856339251236968070L,
                    "com/taltevo/android/vendor/main/fragment/IndexOfContactFragment$3$2", 2);
            $jacocoData = zArray;
        }
        return zArray;
    }
}
