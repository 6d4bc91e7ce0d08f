/*
 * When the button becomes checked, this listener empties the access$2100 and access$2200 text
 * fields and checks the access$1900 button. Unchecking does nothing.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.fragment;

import android.widget.CompoundButton;

class ListForRentsFragment$2$3 implements CompoundButton.OnCheckedChangeListener {
    final ListForRentsFragment$2 this$1;

    ListForRentsFragment$2$3(ListForRentsFragment$2 listForRentsFragment$2) {
        this.this$1 = listForRentsFragment$2;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (!isChecked) {
        } else {
            ListForRentsFragment.access$2100(this.this$1.this$0).setText("");
            ListForRentsFragment.access$2200(this.this$1.this$0).setText("");
            // Set explicitly after the clearing, so access$1900 ends up checked whatever any
            // listeners on the two fields did in between.
            ListForRentsFragment.access$1900(this.this$1.this$0).setChecked(true);
        }
    }
}
