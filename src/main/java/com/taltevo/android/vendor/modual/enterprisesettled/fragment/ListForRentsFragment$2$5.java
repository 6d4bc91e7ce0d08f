package com.taltevo.android.vendor.modual.enterprisesettled.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Keeps access$1900 checked only while the watched field and access$2200 are both empty. Typing
 * unchecks it, and clearing checks it again once access$2200 is blank too.
 */
class ListForRentsFragment$2$5 implements TextWatcher {
    private static transient boolean[] $jacocoData = null;

    final ListForRentsFragment$2 this$1;

    ListForRentsFragment$2$5(ListForRentsFragment$2 listForRentsFragment$2) {
        this.this$1 = listForRentsFragment$2;
        $jacocoInit()[0] = true;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        $jacocoInit()[1] = true;
    }

    /**
     * Centers access$2100 on every text change. Nothing here resets the gravity when the text is
     * emptied.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // 17 == Gravity.CENTER
        ListForRentsFragment.access$2100(this.this$1.this$0).setGravity(17);
        $jacocoInit()[2] = true;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        boolean[] $jacocoInit = $jacocoInit();
        // Length is not trimmed, so spaces alone count as filled here, while access$2200 is tested
        // after trim().
        if (editable.length() > 0) {
            $jacocoInit[3] = true;
            ListForRentsFragment.access$1900(this.this$1.this$0).setChecked(false);
            $jacocoInit[4] = true;
        } else if (!TextUtils.isEmpty(ListForRentsFragment.access$2200(this.this$1.this$0).getText().toString().trim())) {
            $jacocoInit[5] = true;
        } else {
            $jacocoInit[6] = true;
            ListForRentsFragment.access$1900(this.this$1.this$0).setChecked(true);
            $jacocoInit[7] = true;
        }
        $jacocoInit[8] = true;
    }

    // JaCoCo offline instrumentation probes
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            // Probe count 9 must cover indexes 0 to 8 used above.
            probes = Offline.getProbes(7955428978920986947L,
                    "com/taltevo/android/vendor/modual/enterprisesettled/fragment/ListForRentsFragment$2$5", 9);
            $jacocoData = probes;
        }
        return probes;
    }
}
