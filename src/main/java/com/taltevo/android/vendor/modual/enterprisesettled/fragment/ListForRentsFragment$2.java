/*
 * Handles clicks from the rent-listing screen's filter bar, project picker and publish button,
 * choosing a branch by the clicked view's id. The filter_container branch builds an area and price
 * filter popup on first use and stores its fields on the fragment through the access$ methods. The
 * tv_submit branch reads those fields back, turns them into four optional BigDecimal bounds,
 * closes the popup and reloads the list through access$1000. The project_filter_container branch
 * builds a section picker popup once and then toggles it between expanded and collapsed. The
 * popups, fields and bounds all live on the enclosing fragment, so they persist between clicks.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.fragment;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.contacts.widget.module.BuildingSectionList;
import com.taltevo.android.contacts.widget.view.SectionSelectView;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.TintUtils;
import com.taltevo.android.vendor.modual.enterprisesettled.PublishLeaseInfoActivity;
import com.taltevo.android.vendor.modual.enterprisesettled.util.EnterpriseUtil;
import com.taltevo.rest.approval.TrueOrFalseFlag;

import java.math.BigDecimal;

class ListForRentsFragment$2 extends MildClickListener {
 
 /**
  * The fragment whose popups, input fields, filter bounds and list this listener reads and
  * updates; every branch below works through it.
  */
 final /* synthetic */ ListForRentsFragment this$0;
 
 ListForRentsFragment$2(ListForRentsFragment this$0) {
  this.this$0 = this$0;
 }
 
 @Override
 public void onMildClick(View v) {
  // Only the four ids below do anything; a click from any other view reaches the default case and
  // is ignored.
  switch (v.getId()) {
  case R.id.tv_submit: {
   // "No limit" checked clears the area range
   if (!ListForRentsFragment.access$1900(this.this$0).isChecked()) {
   } else {
    // The text fields are still parsed below, so a field that is not empty sets its bound again
    // after this clear.
    ListForRentsFragment.access$602(this.this$0, null);
    ListForRentsFragment.access$702(this.this$0, null);
   }
   // "No limit" checked clears the price range
   if (!ListForRentsFragment.access$2000(this.this$0).isChecked()) {
   } else {
    ListForRentsFragment.access$802(this.this$0, null);
    ListForRentsFragment.access$902(this.this$0, null);
   }
   // Each bound is parsed from trimmed text, so " 12.5 " becomes BigDecimal 12.5, while an empty
   // field leaves the bound null, meaning no limit on that side.
   String minArea = ListForRentsFragment.access$2100(this.this$0).getText().toString().trim();
   if (TextUtils.isEmpty(minArea)) {
    ListForRentsFragment.access$602(this.this$0, null);
   } else {
    try {
     ListForRentsFragment.access$602(this.this$0, new BigDecimal(minArea));
    } catch (NumberFormatException e) {
     // Text that BigDecimal cannot parse, such as "1..2", ends the handler here: the popup stays
     // open and no reload happens, but a bound already stored earlier in this pass keeps its new
     // value.
     return;
    }
   }
   String maxArea = ListForRentsFragment.access$2200(this.this$0).getText().toString().trim();
   if (TextUtils.isEmpty(maxArea)) {
    ListForRentsFragment.access$702(this.this$0, null);
   } else {
    try {
     ListForRentsFragment.access$702(this.this$0, new BigDecimal(maxArea));
    } catch (NumberFormatException e) {
     return;
    }
   }
   // Only a maximum given: show the minimum as 0
   if (ListForRentsFragment.access$600(this.this$0) != null) {
   } else if (ListForRentsFragment.access$700(this.this$0) == null) {
   } else {
    // Example: an empty minimum and a maximum of 50 give a null minimum and a stored 50, so the
    // field shows 0 while the stored minimum stays null.
    ListForRentsFragment.access$2100(this.this$0).setText("0");
   }
   // Neither bound given: the area is unlimited
   if (ListForRentsFragment.access$600(this.this$0) != null) {
   } else if (ListForRentsFragment.access$700(this.this$0) != null) {
   } else {
    // Both bounds null, for example when both fields are blank, marks the area as unlimited by
    // ticking its no-limit box.
    ListForRentsFragment.access$1900(this.this$0).setChecked(true);
   }
   // Price bounds follow the same parsing rules as the area bounds above, including the early
   // return on text that is not a number.
   String lowestPrice = ListForRentsFragment.access$2300(this.this$0).getText().toString().trim();
   if (TextUtils.isEmpty(lowestPrice)) {
    ListForRentsFragment.access$802(this.this$0, null);
   } else {
    try {
     ListForRentsFragment.access$802(this.this$0, new BigDecimal(lowestPrice));
    } catch (NumberFormatException e) {
     return;
    }
   }
   String highestPrice = ListForRentsFragment.access$2400(this.this$0).getText().toString().trim();
   if (TextUtils.isEmpty(highestPrice)) {
    ListForRentsFragment.access$902(this.this$0, null);
   } else {
    try {
     ListForRentsFragment.access$902(this.this$0, new BigDecimal(highestPrice));
    } catch (NumberFormatException e) {
     return;
    }
   }
   // The same display rule as for area applies: when only a highest price is given, the
   // lowest-price field shows 0.
   if (ListForRentsFragment.access$800(this.this$0) != null) {
   } else if (ListForRentsFragment.access$900(this.this$0) == null) {
   } else {
    ListForRentsFragment.access$2300(this.this$0).setText("0");
   }
   if (ListForRentsFragment.access$800(this.this$0) != null) {
   } else if (ListForRentsFragment.access$900(this.this$0) != null) {
   } else {
    ListForRentsFragment.access$2000(this.this$0).setChecked(true);
   }
   // The popup is closed only if it exists and is showing, so submitting never touches a popup
   // that was not built.
   if (ListForRentsFragment.access$2500(this.this$0) == null) {
   } else if (!ListForRentsFragment.access$2500(this.this$0).isShowing()) {
   } else {
    ListForRentsFragment.access$2500(this.this$0).dismiss();
   }
   Drawable normalFilterDrawable = ContextCompat.getDrawable(this.this$0.getContext(), R.drawable.ic_fold_grey);
   // mutate gives this drawable its own state, so tinting it does not recolor other drawables
   // loaded from the same resource.
   normalFilterDrawable.mutate();
   Drawable filterDrawable = TintUtils.tintDrawable(normalFilterDrawable,
           ContextCompat.getColor(this.this$0.getContext(), R.color.sdk_color_orange));
   // After submit the filter label keeps its orange color but shows the folded arrow, in place of
   // the unfolded one set when the popup opened.
   ListForRentsFragment.access$2600(this.this$0)
                   .setCompoundDrawablesWithIntrinsicBounds(null, null, filterDrawable, null);
   ListForRentsFragment.access$2600(this.this$0)
                   .setTextColor(ContextCompat.getColor(this.this$0.getContext(), R.color.sdk_color_orange));
   // Before the reload, the value behind access$302 is reset and the list behind access$400 is
   // emptied and its adapter notified, so no entries from the previous filter stay on screen.
   ListForRentsFragment.access$302(this.this$0, null);
   ListForRentsFragment.access$400(this.this$0).clear();
   ListForRentsFragment.access$500(this.this$0).notifyDataSetChanged();
   // The reload receives the four bounds, any of which may be null, together with the values from
   // access$100 and access$200.
   ListForRentsFragment.access$1000(this.this$0, ListForRentsFragment.access$600(this.this$0),
           ListForRentsFragment.access$700(this.this$0), ListForRentsFragment.access$800(this.this$0),
           ListForRentsFragment.access$900(this.this$0), ListForRentsFragment.access$100(this.this$0),
           ListForRentsFragment.access$200(this.this$0));
   break;
  }
  case R.id.filter_container:
   // The popup is built only on the first click; later clicks reuse it, so the fields keep
   // whatever was typed before.
   if (ListForRentsFragment.access$2500(this.this$0) != null) {
   } else {
    LinearLayout container = new LinearLayout(this.this$0.getContext());
    // A value of -1 is MATCH_PARENT for both width and height.
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
    container.setLayoutParams(layoutParams);
    View filterView = View.inflate(this.this$0.getContext(), R.layout.popup_project_filter, null);
    View areaCon = filterView.findViewById(R.id.amount_filter_container);
    int i;
    // The area section is shown (0, VISIBLE) only when access$1100 holds the TRUE flag code;
    // otherwise it is hidden (8, GONE).
    if (ListForRentsFragment.access$1100(this.this$0).byteValue() == TrueOrFalseFlag.TRUE.getCode()) {
     i = 0;
    } else {
     i = 8;
    }
    areaCon.setVisibility(i);
    // The fields and check boxes are stored on the fragment so the tv_submit branch can read them
    // on later clicks.
    ListForRentsFragment.access$2102(this.this$0, (EditText) filterView.findViewById(R.id.et_minimum_area));
    ListForRentsFragment.access$2202(this.this$0, (EditText) filterView.findViewById(R.id.et_maximum_area));
    ListForRentsFragment.access$1902(this.this$0, (CheckBox) filterView.findViewById(R.id.tv_no_limit_area));
    ListForRentsFragment.access$1900(this.this$0).setOnCheckedChangeListener(new ListForRentsFragment$2$3(this));
    ListForRentsFragment.access$2302(this.this$0, (EditText) filterView.findViewById(R.id.et_lowest_price));
    ListForRentsFragment.access$2402(this.this$0, (EditText) filterView.findViewById(R.id.et_highest_price));
    ListForRentsFragment.access$2002(this.this$0, (CheckBox) filterView.findViewById(R.id.tv_no_limit_price));
    ListForRentsFragment.access$2000(this.this$0).setOnCheckedChangeListener(new ListForRentsFragment$2$4(this));
    TextView tvSubmit = (TextView) filterView.findViewById(R.id.tv_submit);
    ListForRentsFragment.access$2100(this.this$0).addTextChangedListener(new ListForRentsFragment$2$5(this));
    ListForRentsFragment.access$2200(this.this$0).addTextChangedListener(new ListForRentsFragment$2$6(this));
    ListForRentsFragment.access$2300(this.this$0).addTextChangedListener(new ListForRentsFragment$2$7(this));
    ListForRentsFragment.access$2400(this.this$0).addTextChangedListener(new ListForRentsFragment$2$8(this));
    // The popup's submit button receives the listener from access$2700 rather than a new one.
    tvSubmit.setOnClickListener(ListForRentsFragment.access$2700(this.this$0));
    container.addView(filterView);
    int[] location = new int[2];
    ListForRentsFragment.access$1600(this.this$0).getLocationOnScreen(location);
    // The popup fills the space below the anchor from access$1600: with a screen height of 1920,
    // an anchor top at 300 and an anchor height of 120, the popup is 1920 - 300 - 120 = 1500
    // pixels tall.
    int height = DensityUtils.getScreenHeight(this.this$0.getContext()) - location[1];
    int height2 = height - ListForRentsFragment.access$1600(this.this$0).getHeight();
    // The last argument, true, makes the popup focusable, which lets the EditTexts inside it take
    // keyboard input.
    ListForRentsFragment.access$2502(this.this$0, new PopupWindow(container, -1, height2, true));
    ListForRentsFragment.access$2500(this.this$0).setTouchable(true);
    ListForRentsFragment.access$2500(this.this$0).setOutsideTouchable(true);
    ListForRentsFragment.access$2500(this.this$0).setAnimationStyle(R.style.Animation_Dialog);
    ListForRentsFragment.access$2500(this.this$0)
                    .setBackgroundDrawable(
                            new ColorDrawable(ContextCompat.getColor(this.this$0.getContext(), R.color.sdk_color_black_opaque_more)));
    container.setBackgroundColor(ContextCompat.getColor(this.this$0.getContext(), R.color.sdk_color_black_opaque_more));
    container.setOnClickListener(new ListForRentsFragment$2$9(this));
   }
   // The popup is shown only when it is not already visible, so a second click while it is open
   // does not show it again; showing it also switches the arrow to the unfolded icon in orange.
   if (ListForRentsFragment.access$2500(this.this$0) == null) {
   } else if (ListForRentsFragment.access$2500(this.this$0).isShowing()) {
   } else {
    ListForRentsFragment.access$2500(this.this$0).showAsDropDown(ListForRentsFragment.access$1600(this.this$0));
    Drawable normalFilterDrawable = ContextCompat.getDrawable(this.this$0.getContext(), R.drawable.ic_unfold_grey);
    normalFilterDrawable.mutate();
    Drawable filterDrawable = TintUtils.tintDrawable(normalFilterDrawable,
            ContextCompat.getColor(this.this$0.getContext(), R.color.sdk_color_orange));
    ListForRentsFragment.access$2600(this.this$0)
                    .setCompoundDrawablesWithIntrinsicBounds(null, null, filterDrawable, null);
    ListForRentsFragment.access$2600(this.this$0)
                    .setTextColor(ContextCompat.getColor(this.this$0.getContext(), R.color.sdk_color_orange));
   }
   // This dismiss listener is set on every click, and each call replaces the previous one.
   ListForRentsFragment.access$2500(this.this$0).setOnDismissListener(new ListForRentsFragment$2$10(this));
   break;
  case R.id.project_filter_container:
   // The section picker and its popup are built once; the popup height uses the same
   // screen-minus-anchor calculation as the filter popup.
   if (ListForRentsFragment.access$1400(this.this$0) != null) {
   } else {
    ListForRentsFragment.access$1402(this.this$0, new SectionSelectView<>(this.this$0.getActivity()));
    ListForRentsFragment.access$1400(this.this$0)
                    .setRefreshSectionListener(ListForRentsFragment.access$1500(this.this$0));
    FrameLayout container = new FrameLayout(this.this$0.getContext());
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
    container.setLayoutParams(layoutParams);
    container.addView(ListForRentsFragment.access$1400(this.this$0).getRecyclerView());
    int[] location = new int[2];
    ListForRentsFragment.access$1600(this.this$0).getLocationOnScreen(location);
    int height = DensityUtils.getScreenHeight(this.this$0.getContext()) - location[1];
    int height2 = height - ListForRentsFragment.access$1600(this.this$0).getHeight();
    ListForRentsFragment.access$1400(this.this$0).setHeight(height2);
    ListForRentsFragment.access$1400(this.this$0).setIsWrapContent(true);
    ListForRentsFragment.access$1702(this.this$0, new PopupWindow(container, -1, height2, true));
    ListForRentsFragment.access$1700(this.this$0).setTouchable(true);
    ListForRentsFragment.access$1700(this.this$0).setOutsideTouchable(true);
    ListForRentsFragment.access$1700(this.this$0).setAnimationStyle(R.style.Animation_Dialog);
    ListForRentsFragment.access$1700(this.this$0).setSoftInputMode(16);
    ListForRentsFragment.access$1700(this.this$0)
                    .setBackgroundDrawable(
                            new ColorDrawable(ContextCompat.getColor(this.this$0.getContext(), R.color.sdk_color_black_opaque_more)));
    ListForRentsFragment.access$1700(this.this$0).setOnDismissListener(new ListForRentsFragment$2$1(this));
    container.setBackgroundColor(ContextCompat.getColor(this.this$0.getContext(), R.color.sdk_color_black_opaque_more));
    container.setOnClickListener(new ListForRentsFragment$2$2(this));
   }
   // Each click toggles the picker: an expanded picker collapses; otherwise the picker is cleared
   // and rebuilt with one ranking list from access$1800 before expanding, so that list always
   // opens with its first entry selected.
   boolean expand = ListForRentsFragment.access$1400(this.this$0).isExpand();
   if (expand) {
    this.this$0.collapse();
   } else {
    ListForRentsFragment.access$1400(this.this$0).clear();
    BuildingSectionList sectionRank = EnterpriseUtil.createSectionListRank(this.this$0.getActivity());
    sectionRank.dtoList = ListForRentsFragment.access$1800(this.this$0);
    sectionRank.currentSelectedPosition = 0;
    ListForRentsFragment.access$1400(this.this$0).addSectionList(sectionRank);
    this.this$0.expand();
   }
   break;
  case R.id.publish_lease_info_container:
   // These are the same three values that the item-click listener passes to the detail screen.
   PublishLeaseInfoActivity.actionActivity(this.this$0.getContext(),
           ListForRentsFragment.access$1100(this.this$0), ListForRentsFragment.access$1200(this.this$0),
           ListForRentsFragment.access$1300(this.this$0));
   break;
  default:
   break;
  }
 }
}
