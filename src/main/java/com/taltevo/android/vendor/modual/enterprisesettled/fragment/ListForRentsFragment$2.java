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

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Click handler for the project filter, the area/price filter popup and its submit button, and the
 * publish entry. It dispatches on the clicked view's id.
 */
class ListForRentsFragment$2 extends MildClickListener {
 
 private static transient boolean[] $jacocoData;
 final /* synthetic */ ListForRentsFragment this$0;
 
 ListForRentsFragment$2(ListForRentsFragment this$0) {
  boolean[] $jacocoInit = $jacocoInit();
  this.this$0 = this$0;
  $jacocoInit[0] = true;
 }
 
 @Override
 public void onMildClick(View v) {
  boolean[] $jacocoInit = $jacocoInit();
  switch (v.getId()) {
  case R.id.tv_submit: {
   // "No limit" checked clears the area range
   if (!ListForRentsFragment.access$1900(this.this$0).isChecked()) {
    $jacocoInit[32] = true;
   } else {
    $jacocoInit[33] = true;
    ListForRentsFragment.access$602(this.this$0, null);
    $jacocoInit[34] = true;
    ListForRentsFragment.access$702(this.this$0, null);
    $jacocoInit[35] = true;
   }
   // "No limit" checked clears the price range
   if (!ListForRentsFragment.access$2000(this.this$0).isChecked()) {
    $jacocoInit[36] = true;
   } else {
    $jacocoInit[37] = true;
    ListForRentsFragment.access$802(this.this$0, null);
    $jacocoInit[38] = true;
    ListForRentsFragment.access$902(this.this$0, null);
    $jacocoInit[39] = true;
   }
   // Empty text means no bound. Non-empty text must be a plain decimal, because new BigDecimal
   // throws NumberFormatException on text such as "." or "1,5".
   String minArea = ListForRentsFragment.access$2100(this.this$0).getText().toString().trim();
   $jacocoInit[40] = true;
   if (TextUtils.isEmpty(minArea)) {
    $jacocoInit[41] = true;
    ListForRentsFragment.access$602(this.this$0, null);
    $jacocoInit[42] = true;
   } else {
    try {
     ListForRentsFragment.access$602(this.this$0, new BigDecimal(minArea));
    } catch (NumberFormatException e) {
     return;
    }
    $jacocoInit[43] = true;
   }
   String maxArea = ListForRentsFragment.access$2200(this.this$0).getText().toString().trim();
   $jacocoInit[44] = true;
   if (TextUtils.isEmpty(maxArea)) {
    $jacocoInit[45] = true;
    ListForRentsFragment.access$702(this.this$0, null);
    $jacocoInit[46] = true;
   } else {
    try {
     ListForRentsFragment.access$702(this.this$0, new BigDecimal(maxArea));
    } catch (NumberFormatException e) {
     return;
    }
    $jacocoInit[47] = true;
   }
   // Only a maximum given: show the minimum as 0
   if (ListForRentsFragment.access$600(this.this$0) != null) {
    $jacocoInit[48] = true;
   } else if (ListForRentsFragment.access$700(this.this$0) == null) {
    $jacocoInit[49] = true;
   } else {
    $jacocoInit[50] = true;
    // Only the text changes here. The stored minimum stays null, so a maximum of 50 is sent with a
    // null minimum while the field reads 0.
    ListForRentsFragment.access$2100(this.this$0).setText("0");
    $jacocoInit[51] = true;
   }
   // Neither bound given: the area is unlimited
   if (ListForRentsFragment.access$600(this.this$0) != null) {
    $jacocoInit[52] = true;
   } else if (ListForRentsFragment.access$700(this.this$0) != null) {
    $jacocoInit[53] = true;
   } else {
    $jacocoInit[54] = true;
    // Checking the box runs the checked-change listener that was attached when the popup was
    // built.
    ListForRentsFragment.access$1900(this.this$0).setChecked(true);
    $jacocoInit[55] = true;
   }
   String lowestPrice = ListForRentsFragment.access$2300(this.this$0).getText().toString().trim();
   $jacocoInit[56] = true;
   if (TextUtils.isEmpty(lowestPrice)) {
    $jacocoInit[57] = true;
    ListForRentsFragment.access$802(this.this$0, null);
    $jacocoInit[58] = true;
   } else {
    try {
     ListForRentsFragment.access$802(this.this$0, new BigDecimal(lowestPrice));
    } catch (NumberFormatException e) {
     return;
    }
    $jacocoInit[59] = true;
   }
   String highestPrice = ListForRentsFragment.access$2400(this.this$0).getText().toString().trim();
   $jacocoInit[60] = true;
   if (TextUtils.isEmpty(highestPrice)) {
    $jacocoInit[61] = true;
    ListForRentsFragment.access$902(this.this$0, null);
    $jacocoInit[62] = true;
   } else {
    try {
     ListForRentsFragment.access$902(this.this$0, new BigDecimal(highestPrice));
    } catch (NumberFormatException e) {
     return;
    }
    $jacocoInit[63] = true;
   }
   // Price follows the same rules as area. A highest price given alone shows the lowest as 0, and
   // no price bound at all checks its "no limit" box.
   if (ListForRentsFragment.access$800(this.this$0) != null) {
    $jacocoInit[64] = true;
   } else if (ListForRentsFragment.access$900(this.this$0) == null) {
    $jacocoInit[65] = true;
   } else {
    $jacocoInit[66] = true;
    ListForRentsFragment.access$2300(this.this$0).setText("0");
    $jacocoInit[67] = true;
   }
   if (ListForRentsFragment.access$800(this.this$0) != null) {
    $jacocoInit[68] = true;
   } else if (ListForRentsFragment.access$900(this.this$0) != null) {
    $jacocoInit[69] = true;
   } else {
    $jacocoInit[70] = true;
    ListForRentsFragment.access$2000(this.this$0).setChecked(true);
    $jacocoInit[71] = true;
   }
   // Dismissing also runs the dismiss listener that was set when the popup was opened.
   if (ListForRentsFragment.access$2500(this.this$0) == null) {
    $jacocoInit[72] = true;
   } else if (!ListForRentsFragment.access$2500(this.this$0).isShowing()) {
    $jacocoInit[73] = true;
   } else {
    $jacocoInit[74] = true;
    ListForRentsFragment.access$2500(this.this$0).dismiss();
    $jacocoInit[75] = true;
   }
   // Calling mutate() before tinting keeps the orange tint from reaching other users of the same
   // drawable resource. After a submit, the label shows the folded arrow and stays orange.
   Drawable normalFilterDrawable = ContextCompat.getDrawable(this.this$0.getContext(), R.drawable.ic_fold_grey);
   $jacocoInit[76] = true;
   normalFilterDrawable.mutate();
   $jacocoInit[77] = true;
   Drawable filterDrawable = TintUtils.tintDrawable(normalFilterDrawable,
           ContextCompat.getColor(this.this$0.getContext(), R.color.sdk_color_orange));
   $jacocoInit[78] = true;
   ListForRentsFragment.access$2600(this.this$0)
                   .setCompoundDrawablesWithIntrinsicBounds(null, null, filterDrawable, null);
   $jacocoInit[79] = true;
   ListForRentsFragment.access$2600(this.this$0)
                   .setTextColor(ContextCompat.getColor(this.this$0.getContext(), R.color.sdk_color_orange));
   $jacocoInit[80] = true;
   // Results are reset before reloading. The list is cleared and the adapter notified at once, so
   // old rows vanish before the request with the new bounds is made.
   ListForRentsFragment.access$302(this.this$0, null);
   $jacocoInit[81] = true;
   ListForRentsFragment.access$400(this.this$0).clear();
   $jacocoInit[82] = true;
   ListForRentsFragment.access$500(this.this$0).notifyDataSetChanged();
   $jacocoInit[83] = true;
   ListForRentsFragment.access$1000(this.this$0, ListForRentsFragment.access$600(this.this$0),
           ListForRentsFragment.access$700(this.this$0), ListForRentsFragment.access$800(this.this$0),
           ListForRentsFragment.access$900(this.this$0), ListForRentsFragment.access$100(this.this$0),
           ListForRentsFragment.access$200(this.this$0));
   $jacocoInit[84] = true;
   break;
  }
  case R.id.filter_container:
   // The popup and its fields are built only once and then reused, so typed bounds and checkbox
   // states persist between openings.
   if (ListForRentsFragment.access$2500(this.this$0) != null) {
    $jacocoInit[85] = true;
   } else {
    $jacocoInit[86] = true;
    LinearLayout container = new LinearLayout(this.this$0.getContext());
    $jacocoInit[87] = true;
    // -1 is MATCH_PARENT for both width and height.
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
    $jacocoInit[88] = true;
    container.setLayoutParams(layoutParams);
    $jacocoInit[89] = true;
    View filterView = View.inflate(this.this$0.getContext(), R.layout.popup_project_filter, null);
    $jacocoInit[90] = true;
    View areaCon = filterView.findViewById(R.id.amount_filter_container);
    $jacocoInit[91] = true;
    int i;
    // The area block is VISIBLE (0) only when the flag equals TrueOrFalseFlag.TRUE, and GONE (8)
    // otherwise. Calling byteValue() requires the flag to be non-null.
    if (ListForRentsFragment.access$1100(this.this$0).byteValue() == TrueOrFalseFlag.TRUE.getCode()) {
     i = 0;
     $jacocoInit[92] = true;
    } else {
     i = 8;
     $jacocoInit[93] = true;
    }
    areaCon.setVisibility(i);
    $jacocoInit[94] = true;
    ListForRentsFragment.access$2102(this.this$0, (EditText) filterView.findViewById(R.id.et_minimum_area));
    $jacocoInit[95] = true;
    ListForRentsFragment.access$2202(this.this$0, (EditText) filterView.findViewById(R.id.et_maximum_area));
    $jacocoInit[96] = true;
    ListForRentsFragment.access$1902(this.this$0, (CheckBox) filterView.findViewById(R.id.tv_no_limit_area));
    $jacocoInit[97] = true;
    ListForRentsFragment.access$1900(this.this$0).setOnCheckedChangeListener(new ListForRentsFragment$2$3(this));
    $jacocoInit[98] = true;
    ListForRentsFragment.access$2302(this.this$0, (EditText) filterView.findViewById(R.id.et_lowest_price));
    $jacocoInit[99] = true;
    ListForRentsFragment.access$2402(this.this$0, (EditText) filterView.findViewById(R.id.et_highest_price));
    $jacocoInit[100] = true;
    ListForRentsFragment.access$2002(this.this$0, (CheckBox) filterView.findViewById(R.id.tv_no_limit_price));
    $jacocoInit[101] = true;
    ListForRentsFragment.access$2000(this.this$0).setOnCheckedChangeListener(new ListForRentsFragment$2$4(this));
    $jacocoInit[102] = true;
    TextView tvSubmit = (TextView) filterView.findViewById(R.id.tv_submit);
    $jacocoInit[103] = true;
    ListForRentsFragment.access$2100(this.this$0).addTextChangedListener(new ListForRentsFragment$2$5(this));
    $jacocoInit[104] = true;
    ListForRentsFragment.access$2200(this.this$0).addTextChangedListener(new ListForRentsFragment$2$6(this));
    $jacocoInit[105] = true;
    ListForRentsFragment.access$2300(this.this$0).addTextChangedListener(new ListForRentsFragment$2$7(this));
    $jacocoInit[106] = true;
    ListForRentsFragment.access$2400(this.this$0).addTextChangedListener(new ListForRentsFragment$2$8(this));
    $jacocoInit[107] = true;
    tvSubmit.setOnClickListener(ListForRentsFragment.access$2700(this.this$0));
    $jacocoInit[108] = true;
    container.addView(filterView);
    int[] location = new int[2];
    $jacocoInit[109] = true;
    // The popup height is the screen space below the anchor: screen height minus the anchor's top
    // minus its height, e.g. 1920 − 300 − 120 = 1500 px. It is measured once, when the popup is
    // first built.
    ListForRentsFragment.access$1600(this.this$0).getLocationOnScreen(location);
    $jacocoInit[110] = true;
    int height = DensityUtils.getScreenHeight(this.this$0.getContext()) - location[1];
    int height2 = height - ListForRentsFragment.access$1600(this.this$0).getHeight();
    $jacocoInit[111] = true;
    // Width -1 fills the screen, and focusable true lets the edit texts take keyboard input.
    ListForRentsFragment.access$2502(this.this$0, new PopupWindow(container, -1, height2, true));
    $jacocoInit[112] = true;
    ListForRentsFragment.access$2500(this.this$0).setTouchable(true);
    $jacocoInit[113] = true;
    ListForRentsFragment.access$2500(this.this$0).setOutsideTouchable(true);
    $jacocoInit[114] = true;
    ListForRentsFragment.access$2500(this.this$0).setAnimationStyle(R.style.Animation_Dialog);
    $jacocoInit[115] = true;
    // A non-null background is needed for outside touches to dismiss the popup on older platform
    // versions.
    ListForRentsFragment.access$2500(this.this$0)
                    .setBackgroundDrawable(
                            new ColorDrawable(ContextCompat.getColor(this.this$0.getContext(), R.color.sdk_color_black_opaque_more)));
    $jacocoInit[116] = true;
    container.setBackgroundColor(ContextCompat.getColor(this.this$0.getContext(), R.color.sdk_color_black_opaque_more));
    $jacocoInit[117] = true;
    container.setOnClickListener(new ListForRentsFragment$2$9(this));
    $jacocoInit[118] = true;
   }
   // The popup opens only when it is not already showing, and the label then switches to the
   // unfold arrow tinted orange.
   if (ListForRentsFragment.access$2500(this.this$0) == null) {
    $jacocoInit[119] = true;
   } else if (ListForRentsFragment.access$2500(this.this$0).isShowing()) {
    $jacocoInit[120] = true;
   } else {
    $jacocoInit[121] = true;
    ListForRentsFragment.access$2500(this.this$0).showAsDropDown(ListForRentsFragment.access$1600(this.this$0));
    $jacocoInit[122] = true;
    Drawable normalFilterDrawable = ContextCompat.getDrawable(this.this$0.getContext(), R.drawable.ic_unfold_grey);
    $jacocoInit[123] = true;
    normalFilterDrawable.mutate();
    $jacocoInit[124] = true;
    Drawable filterDrawable = TintUtils.tintDrawable(normalFilterDrawable,
            ContextCompat.getColor(this.this$0.getContext(), R.color.sdk_color_orange));
    $jacocoInit[125] = true;
    ListForRentsFragment.access$2600(this.this$0)
                    .setCompoundDrawablesWithIntrinsicBounds(null, null, filterDrawable, null);
    $jacocoInit[126] = true;
    ListForRentsFragment.access$2600(this.this$0)
                    .setTextColor(ContextCompat.getColor(this.this$0.getContext(), R.color.sdk_color_orange));
    $jacocoInit[127] = true;
   }
   // The dismiss listener is replaced on every tap, not only when the popup is created.
   ListForRentsFragment.access$2500(this.this$0).setOnDismissListener(new ListForRentsFragment$2$10(this));
   $jacocoInit[128] = true;
   break;
  case R.id.project_filter_container:
   // The project popup is likewise built once, and its section view gets the same below-anchor
   // height.
   if (ListForRentsFragment.access$1400(this.this$0) != null) {
    $jacocoInit[3] = true;
   } else {
    $jacocoInit[4] = true;
    ListForRentsFragment.access$1402(this.this$0, new SectionSelectView<>(this.this$0.getActivity()));
    $jacocoInit[5] = true;
    ListForRentsFragment.access$1400(this.this$0)
                    .setRefreshSectionListener(ListForRentsFragment.access$1500(this.this$0));
    $jacocoInit[6] = true;
    FrameLayout container = new FrameLayout(this.this$0.getContext());
    $jacocoInit[7] = true;
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
    $jacocoInit[8] = true;
    container.setLayoutParams(layoutParams);
    $jacocoInit[9] = true;
    container.addView(ListForRentsFragment.access$1400(this.this$0).getRecyclerView());
    int[] location = new int[2];
    $jacocoInit[10] = true;
    ListForRentsFragment.access$1600(this.this$0).getLocationOnScreen(location);
    $jacocoInit[11] = true;
    int height = DensityUtils.getScreenHeight(this.this$0.getContext()) - location[1];
    int height2 = height - ListForRentsFragment.access$1600(this.this$0).getHeight();
    $jacocoInit[12] = true;
    ListForRentsFragment.access$1400(this.this$0).setHeight(height2);
    $jacocoInit[13] = true;
    ListForRentsFragment.access$1400(this.this$0).setIsWrapContent(true);
    $jacocoInit[14] = true;
    ListForRentsFragment.access$1702(this.this$0, new PopupWindow(container, -1, height2, true));
    $jacocoInit[15] = true;
    ListForRentsFragment.access$1700(this.this$0).setTouchable(true);
    $jacocoInit[16] = true;
    ListForRentsFragment.access$1700(this.this$0).setOutsideTouchable(true);
    $jacocoInit[17] = true;
    ListForRentsFragment.access$1700(this.this$0).setAnimationStyle(R.style.Animation_Dialog);
    $jacocoInit[18] = true;
    // 16 is SOFT_INPUT_ADJUST_RESIZE.
    ListForRentsFragment.access$1700(this.this$0).setSoftInputMode(16);
    $jacocoInit[19] = true;
    ListForRentsFragment.access$1700(this.this$0)
                    .setBackgroundDrawable(
                            new ColorDrawable(ContextCompat.getColor(this.this$0.getContext(), R.color.sdk_color_black_opaque_more)));
    $jacocoInit[20] = true;
    ListForRentsFragment.access$1700(this.this$0).setOnDismissListener(new ListForRentsFragment$2$1(this));
    $jacocoInit[21] = true;
    container.setBackgroundColor(ContextCompat.getColor(this.this$0.getContext(), R.color.sdk_color_black_opaque_more));
    $jacocoInit[22] = true;
    container.setOnClickListener(new ListForRentsFragment$2$2(this));
    $jacocoInit[23] = true;
   }
   // This branch acts as a toggle. On opening, the section list is rebuilt from scratch and the
   // selection reset to the first position, so earlier picks are not kept in the view.
   boolean expand = ListForRentsFragment.access$1400(this.this$0).isExpand();
   if (expand) {
    $jacocoInit[24] = true;
    this.this$0.collapse();
    $jacocoInit[25] = true;
   } else {
    ListForRentsFragment.access$1400(this.this$0).clear();
    $jacocoInit[26] = true;
    BuildingSectionList sectionRank = EnterpriseUtil.createSectionListRank(this.this$0.getActivity());
    $jacocoInit[27] = true;
    sectionRank.dtoList = ListForRentsFragment.access$1800(this.this$0);
    $jacocoInit[28] = true;
    sectionRank.currentSelectedPosition = 0;
    $jacocoInit[29] = true;
    ListForRentsFragment.access$1400(this.this$0).addSectionList(sectionRank);
    $jacocoInit[30] = true;
    this.this$0.expand();
    $jacocoInit[31] = true;
   }
   break;
  case R.id.publish_lease_info_container:
   PublishLeaseInfoActivity.actionActivity(this.this$0.getContext(),
           ListForRentsFragment.access$1100(this.this$0), ListForRentsFragment.access$1200(this.this$0),
           ListForRentsFragment.access$1300(this.this$0));
   $jacocoInit[2] = true;
   break;
  default:
   $jacocoInit[1] = true;
   break;
  }
  $jacocoInit[129] = true;
 }
 
 /**
  * Fetches the probe array once and caches it in the static field. The array has 130 slots, so
  * every probe index used above must stay between 0 and 129.
  */
 private static boolean[] $jacocoInit() {
  boolean[] zArr = $jacocoData;
  if (zArr != null) {
   return zArr;
  }
  boolean[] zArr2 = Offline.getProbes(3207494982910151448L, "com/taltevo/android/vendor/modual/enterprisesettled/fragment/ListForRentsFragment$2", 130);
  $jacocoData = zArr2;
  return zArr2;
 }
}
