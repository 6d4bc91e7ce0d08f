/*
 * Click listener on the half-transparent container that holds the section list; a tap there calls
 * the fragment's collapse(), the same as dismissing the popup.
 */
package com.taltevo.android.vendor.main.fragment;

import android.view.View;

class IndexOfContactFragment$3$2 implements View.OnClickListener {

    final IndexOfContactFragment$3 outer;

    IndexOfContactFragment$3$2(IndexOfContactFragment$3 indexOfContactFragment$3) {
        super();
        this.outer = indexOfContactFragment$3;
    }

    @Override
    public void onClick(View view) {
        this.outer.owner.collapse();
    }
}
