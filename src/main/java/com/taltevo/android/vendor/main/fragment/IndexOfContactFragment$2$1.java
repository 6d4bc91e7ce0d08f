package com.taltevo.android.vendor.main.fragment;

import java.util.Map;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Carries the contact map loaded in the background back to the thread of the object returned by
 * access$900.
 */
class IndexOfContactFragment$2$1
implements Runnable {

    private static transient boolean[] $jacocoData = null;
    final Map dataMap;
    final IndexOfContactFragment$2 outer;

    IndexOfContactFragment$2$1(IndexOfContactFragment$2 indexOfContactFragment$2, Map map) {
        super();
        boolean[] zArray = $jacocoInit();
        this.outer = indexOfContactFragment$2;
        this.dataMap = map;
        zArray[0] = true;
    }

    @Override
    public void run() {
        boolean[] zArray = $jacocoInit();
        // Nothing is applied once the fragment is no longer added, so a detached fragment never
        // receives the map.
        if (!this.outer.owner.isAdded()) {
            zArray[1] = true;
        } else {
            zArray[2] = true;
            IndexOfContactFragment.access$800(this.outer.owner, this.dataMap);
            zArray[3] = true;
        }
        zArray[4] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] zArray = $jacocoData;
        if (zArray == null) {
            zArray = Offline.getProbes(3316454437777358248L,
                    "com/taltevo/android/vendor/main/fragment/IndexOfContactFragment$2$1", 5);
            $jacocoData = zArray;
        }
        return zArray;
    }
}
