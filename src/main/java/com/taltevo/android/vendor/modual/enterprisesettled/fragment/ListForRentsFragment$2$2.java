/*
 * Click listener that calls collapse on the fragment reached through this$1.this$0 whenever the
 * view it is attached to is tapped.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.fragment;

import android.view.View;

class ListForRentsFragment$2$2 implements View.OnClickListener {
    final ListForRentsFragment$2 this$1;

    ListForRentsFragment$2$2(ListForRentsFragment$2 listForRentsFragment$2) {
        this.this$1 = listForRentsFragment$2;
    }

    @Override
    public void onClick(View view) {
        this.this$1.this$0.collapse();
    }
}
