package com.taltevo.android.vendor.modual.enterprisesettled.fragment;

import android.widget.CompoundButton;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Checking the button empties access$2300 and access$2400 and checks access$2000, so the option
 * and typed values do not coexist. Unchecking changes nothing.
 */
class ListForRentsFragment$2$4 implements CompoundButton.OnCheckedChangeListener {
    private static transient boolean[] $jacocoData = null;

    final ListForRentsFragment$2 this$1;

    ListForRentsFragment$2$4(ListForRentsFragment$2 listForRentsFragment$2) {
        this.this$1 = listForRentsFragment$2;
        $jacocoInit()[0] = true;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (!isChecked) {
            $jacocoInit()[1] = true;
        } else {
            $jacocoInit()[2] = true;
            // The fields are cleared before access$2000 is checked, so it ends up checked whatever
            // listeners the clearing triggers.
            ListForRentsFragment.access$2300(this.this$1.this$0).setText("");
            $jacocoInit()[3] = true;
            ListForRentsFragment.access$2400(this.this$1.this$0).setText("");
            $jacocoInit()[4] = true;
            ListForRentsFragment.access$2000(this.this$1.this$0).setChecked(true);
            $jacocoInit()[5] = true;
        }
        $jacocoInit()[6] = true;
    }

    // JaCoCo offline instrumentation probes
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            // Probe count 7 must cover indexes 0 to 6 used above.
            probes = Offline.getProbes(-3848384147656706787L,
                    "com/taltevo/android/vendor/modual/enterprisesettled/fragment/ListForRentsFragment$2$4", 7);
            $jacocoData = probes;
        }
        return probes;
    }
}
