package com.taltevo.android.vendor.main.fragment;

import com.taltevo.android.contacts.widget.module.Contact;

import java.util.HashMap;
import java.util.List;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Used when the member is not active. The same access$800 path runs with zero contacts instead of
 * a cached map.
 */
class IndexOfContactFragment$2$2
implements Runnable {

    private static transient boolean[] $jacocoData = null;
    final IndexOfContactFragment$2 outer;

    IndexOfContactFragment$2$2(IndexOfContactFragment$2 indexOfContactFragment$2) {
        super();
        boolean[] zArray = $jacocoInit();
        this.outer = indexOfContactFragment$2;
        zArray[0] = true;
    }

    @Override
    public void run() {
        boolean[] zArray = $jacocoInit();
        // Same isAdded guard as the loaded-map case, so a detached fragment gets nothing.
        if (!this.outer.owner.isAdded()) {
            zArray[1] = true;
        } else {
            zArray[2] = true;
            // A fresh empty HashMap is built on every run, so no instance is reused between runs.
            IndexOfContactFragment.access$800(this.outer.owner, new HashMap<String, List<Contact>>());
            zArray[3] = true;
        }
        zArray[4] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] zArray = $jacocoData;
        if (zArray == null) {
            zArray = Offline.getProbes(5671796686094150125L,
                    "com/taltevo/android/vendor/main/fragment/IndexOfContactFragment$2$2", 5);
            $jacocoData = zArray;
        }
        return zArray;
    }
}
