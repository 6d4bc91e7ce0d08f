/*
 * Counterpart of the access$2300 watcher, for the access$2400 field. Text here unchecks the
 * access$2000 button, and clearing this field rechecks that button only if access$2300 is also
 * blank after trimming.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class ListForRentsFragment$2$8 implements TextWatcher {
    final ListForRentsFragment$2 this$1;

    ListForRentsFragment$2$8(ListForRentsFragment$2 listForRentsFragment$2) {
        this.this$1 = listForRentsFragment$2;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // This field is not trimmed, so a lone space counts as text and unchecks the button. Only
        // the other field is trimmed.
        if (editable.length() > 0) {
            ListForRentsFragment.access$2000(this.this$1.this$0).setChecked(false);
        } else if (!TextUtils.isEmpty(ListForRentsFragment.access$2300(this.this$1.this$0).getText().toString().trim())) {
        } else {
            // For example, this field is emptied while access$2300 holds "" or only spaces.
            ListForRentsFragment.access$2000(this.this$1.this$0).setChecked(true);
        }
    }
}
