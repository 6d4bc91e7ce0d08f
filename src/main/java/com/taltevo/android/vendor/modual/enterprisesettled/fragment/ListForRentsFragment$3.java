package com.taltevo.android.vendor.modual.enterprisesettled.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.vendor.modual.enterprisesettled.BuildingSpaceDetailActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.techpark.expansion.BuildingForRentDTO;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Opens the detail screen for a tapped row.
 */
class ListForRentsFragment$3 extends OnMildItemClickListener {
 
 private static transient boolean[] $jacocoData;
 final /* synthetic */ ListForRentsFragment this$0;
 
 ListForRentsFragment$3(ListForRentsFragment this$0) {
  boolean[] $jacocoInit = $jacocoInit();
  this.this$0 = this$0;
  $jacocoInit[0] = true;
 }
 
 @Override
 public void onMildItemClick(AdapterView<?> adapterView, View view, int i, long l) {
  boolean[] $jacocoInit = $jacocoInit();
  // The row is taken from the adapter at the clicked position and passed on as JSON, together with
  // the same three values used when publishing.
  BuildingForRentDTO item = ListForRentsFragment.access$500(this.this$0).getItem(i);
  $jacocoInit[1] = true;
  BuildingSpaceDetailActivity.actionActivity(this.this$0.getContext(), GsonHelper.toJson(item),
          ListForRentsFragment.access$1100(this.this$0), ListForRentsFragment.access$1200(this.this$0),
          ListForRentsFragment.access$1300(this.this$0));
  $jacocoInit[2] = true;
 }
 
 /**
  * Fetches the 3-slot probe array once and caches it.
  */
 private static boolean[] $jacocoInit() {
  boolean[] zArr = $jacocoData;
  if (zArr != null) {
   return zArr;
  }
  boolean[] zArr2 = Offline.getProbes(6967719874544080880L, "com/taltevo/android/vendor/modual/enterprisesettled/fragment/ListForRentsFragment$3", 3);
  $jacocoData = zArr2;
  return zArr2;
 }
}
