package com.taltevo.android.vendor.modual.enterprisesettled.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.techpark.expansion.BuildingForRentDTO;

import org.apache.commons.collections4.CollectionUtils;
import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Applies a created or edited rental entry, received by broadcast, to the loaded list.
 */
class ListForRentsFragment$4 extends BroadcastReceiver {
 
 private static transient boolean[] $jacocoData;
 final /* synthetic */ ListForRentsFragment this$0;
 
 ListForRentsFragment$4(ListForRentsFragment this$0) {
  boolean[] $jacocoInit = $jacocoInit();
  this.this$0 = this$0;
  $jacocoInit[0] = true;
 }
 
 @Override
 public void onReceive(Context context, Intent intent) {
  boolean[] $jacocoInit = $jacocoInit();
  String buildingForRentDTOJson = intent.getStringExtra("json");
  $jacocoInit[1] = true;
  // A missing "isEdit" extra counts as an edit, not as a new entry.
  boolean isEdit = intent.getBooleanExtra("isEdit", true);
  $jacocoInit[2] = true;
  BuildingForRentDTO rentDTO = GsonHelper.fromJson(buildingForRentDTOJson, BuildingForRentDTO.class);
  $jacocoInit[3] = true;
  // When the list is not loaded the broadcast is ignored; an empty list still takes a new entry.
  if (ListForRentsFragment.access$400(this.this$0) == null) {
   $jacocoInit[4] = true;
  } else if (isEdit) {
   $jacocoInit[5] = true;
   int i = 0;
   int size = ListForRentsFragment.access$400(this.this$0).size();
   $jacocoInit[6] = true;
   // Every item with the same id is replaced, and the adapter is notified for each match; the loop
   // does not stop at the first one. Each listed item needs a non-null id.
   while (i < size) {
    $jacocoInit[7] = true;
    BuildingForRentDTO item = (BuildingForRentDTO) ListForRentsFragment.access$400(this.this$0).get(i);
    $jacocoInit[8] = true;
    if (item.getId().equals(rentDTO.getId())) {
     $jacocoInit[10] = true;
     ListForRentsFragment.access$400(this.this$0).set(i, rentDTO);
     $jacocoInit[11] = true;
     ListForRentsFragment.access$500(this.this$0).notifyDataSetChanged();
     $jacocoInit[12] = true;
    } else {
     $jacocoInit[9] = true;
    }
    i++;
    $jacocoInit[13] = true;
   }
   $jacocoInit[14] = true;
  } else {
   // New entries go to the top of the list.
   ListForRentsFragment.access$400(this.this$0).add(0, rentDTO);
   $jacocoInit[15] = true;
   ListForRentsFragment.access$500(this.this$0).notifyDataSetChanged();
   $jacocoInit[16] = true;
  }
  $jacocoInit[17] = true;
 }
 
 private static boolean[] $jacocoInit() {
  boolean[] zArr = $jacocoData;
  if (zArr != null) {
   return zArr;
  }
  boolean[] zArr2 = Offline.getProbes(2945864529939481570L, "com/taltevo/android/vendor/modual/enterprisesettled/fragment/ListForRentsFragment$4", 18);
  $jacocoData = zArr2;
  return zArr2;
 }
}
