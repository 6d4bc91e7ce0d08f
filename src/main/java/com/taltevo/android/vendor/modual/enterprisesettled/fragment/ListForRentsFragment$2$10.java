/*
 * Runs the same reset as the click handler in ListForRentsFragment$2$9, but when a popup is
 * dismissed: it calls dismiss on access$2500, then gives the access$2600 label the grey fold icon
 * and dark grey text.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.fragment;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.PopupWindow;

import com.taltevo.android.R;

class ListForRentsFragment$2$10 implements PopupWindow.OnDismissListener {
    final ListForRentsFragment$2 this$1;

    ListForRentsFragment$2$10(ListForRentsFragment$2 listForRentsFragment$2) {
        this.this$1 = listForRentsFragment$2;
    }

    @Override
    public void onDismiss() {
        ListForRentsFragment.access$2500(this.this$1.this$0).dismiss();
        Drawable drawable = ContextCompat.getDrawable(this.this$1.this$0.getContext(), R.drawable.ic_fold_grey);
        // The null arguments clear the left, top and bottom drawable slots, so only the fold icon
        // stays, on the right.
        ListForRentsFragment.access$2600(this.this$1.this$0).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        ListForRentsFragment.access$2600(this.this$1.this$0).setTextColor(ContextCompat.getColor(this.this$1.this$0.getContext(), R.color.sdk_color_gray_dark));
    }
}
