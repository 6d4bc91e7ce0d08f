package com.taltevo.android.vendor.main.fragment;

import android.widget.PopupWindow;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Collapses the owner whenever the section popup is dismissed, including by a touch outside it,
 * which setOutsideTouchable(true) allows.
 */
class IndexOfContactFragment$3$1
implements PopupWindow.OnDismissListener {

    private static transient boolean[] $jacocoData = null;
    final IndexOfContactFragment$3 outer;

    IndexOfContactFragment$3$1(IndexOfContactFragment$3 indexOfContactFragment$3) {
        super();
        boolean[] zArray = $jacocoInit();
        this.outer = indexOfContactFragment$3;
        zArray[0] = true;
    }

    @Override
    public void onDismiss() {
        boolean[] zArray = $jacocoInit();
        this.outer.owner.collapse();
        zArray[1] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] zArray = $jacocoData;
        if (zArray == null) {
            zArray = Offline.getProbes(3929202816335384730L,
                    "com/taltevo/android/vendor/main/fragment/IndexOfContactFragment$3$1", 2);
            $jacocoData = zArray;
        }
        return zArray;
    }
}
