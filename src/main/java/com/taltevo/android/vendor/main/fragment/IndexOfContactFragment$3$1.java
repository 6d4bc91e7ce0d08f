/*
 * Dismiss listener for the section popup built in IndexOfContactFragment$3; however the popup
 * closes, the fragment's collapse() is called.
 */
package com.taltevo.android.vendor.main.fragment;

import android.widget.PopupWindow;

class IndexOfContactFragment$3$1
implements PopupWindow.OnDismissListener {

    final IndexOfContactFragment$3 outer;

    IndexOfContactFragment$3$1(IndexOfContactFragment$3 indexOfContactFragment$3) {
        super();
        this.outer = indexOfContactFragment$3;
    }

    @Override
    public void onDismiss() {
        this.outer.owner.collapse();
    }
}
