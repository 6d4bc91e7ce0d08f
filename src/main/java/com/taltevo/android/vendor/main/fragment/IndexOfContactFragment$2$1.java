/*
 * Runnable posted by IndexOfContactFragment$2 that passes a contact map loaded off the main thread
 * to IndexOfContactFragment.access$800, but only while the owning fragment is still added.
 */
package com.taltevo.android.vendor.main.fragment;

import java.util.Map;

class IndexOfContactFragment$2$1
implements Runnable {

    final Map dataMap;
    final IndexOfContactFragment$2 outer;

    IndexOfContactFragment$2$1(IndexOfContactFragment$2 indexOfContactFragment$2, Map map) {
        super();
        this.outer = indexOfContactFragment$2;
        this.dataMap = map;
    }

    @Override
    public void run() {
        if (!this.outer.owner.isAdded()) {
        } else {
            IndexOfContactFragment.access$800(this.outer.owner, this.dataMap);
        }
    }
}
