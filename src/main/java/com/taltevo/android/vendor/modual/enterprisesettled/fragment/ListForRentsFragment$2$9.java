/*
 * Click handler that calls dismiss on access$2500, then restores the access$2600 label to its
 * folded look: a grey fold icon on the right and dark grey text.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.fragment;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.taltevo.android.R;

class ListForRentsFragment$2$9 implements View.OnClickListener {
    final ListForRentsFragment$2 this$1;

    ListForRentsFragment$2$9(ListForRentsFragment$2 listForRentsFragment$2) {
        this.this$1 = listForRentsFragment$2;
    }

    @Override
    public void onClick(View view) {
        ListForRentsFragment.access$2500(this.this$1.this$0).dismiss();
        Drawable drawable = ContextCompat.getDrawable(this.this$1.this$0.getContext(), R.drawable.ic_fold_grey);
        // The null arguments clear the left, top and bottom drawable slots, so only the fold icon
        // stays, at its intrinsic size.
        ListForRentsFragment.access$2600(this.this$1.this$0).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        ListForRentsFragment.access$2600(this.this$1.this$0).setTextColor(ContextCompat.getColor(this.this$1.this$0.getContext(), R.color.sdk_color_gray_dark));
    }
}
