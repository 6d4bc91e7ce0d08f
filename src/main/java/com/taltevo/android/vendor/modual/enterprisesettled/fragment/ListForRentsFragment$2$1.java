/*
 * Popup dismiss listener that hands control back to the enclosing fragment, calling its collapse
 * method each time the popup closes.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.fragment;

import android.widget.PopupWindow;

class ListForRentsFragment$2$1 implements PopupWindow.OnDismissListener {
    final ListForRentsFragment$2 this$1;

    ListForRentsFragment$2$1(ListForRentsFragment$2 listForRentsFragment$2) {
        this.this$1 = listForRentsFragment$2;
    }

    @Override
    public void onDismiss() {
        this.this$1.this$0.collapse();
    }
}
