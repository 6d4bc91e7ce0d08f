/*
 * Receives a broadcast that carries a rent entry as JSON under "json" and a flag under "isEdit",
 * and applies it to the fragment's loaded list. An edit replaces every entry whose id matches;
 * anything else is inserted at the top. After each change the adapter from access$500 is told to
 * redraw.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.techpark.expansion.BuildingForRentDTO;

import org.apache.commons.collections4.CollectionUtils;

class ListForRentsFragment$4 extends BroadcastReceiver {
 
 final /* synthetic */ ListForRentsFragment this$0;
 
 ListForRentsFragment$4(ListForRentsFragment this$0) {
  this.this$0 = this$0;
 }
 
 @Override
 public void onReceive(Context context, Intent intent) {
  String buildingForRentDTOJson = intent.getStringExtra("json");
  // A broadcast without the isEdit extra counts as an edit, because the default is true.
  boolean isEdit = intent.getBooleanExtra("isEdit", true);
  BuildingForRentDTO rentDTO = GsonHelper.fromJson(buildingForRentDTOJson, BuildingForRentDTO.class);
  // When the list is not loaded the broadcast is ignored; an empty list still takes a new entry.
  if (ListForRentsFragment.access$400(this.this$0) == null) {
  } else if (isEdit) {
   int i = 0;
   int size = ListForRentsFragment.access$400(this.this$0).size();
   // The loop does not stop at a match, so every entry with the same id is replaced; an id found
   // nowhere leaves the list unchanged.
   while (i < size) {
    BuildingForRentDTO item = (BuildingForRentDTO) ListForRentsFragment.access$400(this.this$0).get(i);
    if (item.getId().equals(rentDTO.getId())) {
     ListForRentsFragment.access$400(this.this$0).set(i, rentDTO);
     ListForRentsFragment.access$500(this.this$0).notifyDataSetChanged();
    } else {
    }
    i++;
   }
  } else {
   // Index 0 puts the new entry first in the list.
   ListForRentsFragment.access$400(this.this$0).add(0, rentDTO);
   ListForRentsFragment.access$500(this.this$0).notifyDataSetChanged();
  }
 }
}
