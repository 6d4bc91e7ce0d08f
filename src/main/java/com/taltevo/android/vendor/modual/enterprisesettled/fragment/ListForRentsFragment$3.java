/*
 * Opens the detail screen for a tapped rent entry, passing the entry serialized to JSON with
 * GsonHelper along with the values from access$1100, access$1200 and access$1300, which the
 * publish button also passes.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.vendor.modual.enterprisesettled.BuildingSpaceDetailActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.techpark.expansion.BuildingForRentDTO;

class ListForRentsFragment$3 extends OnMildItemClickListener {
 
 final /* synthetic */ ListForRentsFragment this$0;
 
 ListForRentsFragment$3(ListForRentsFragment this$0) {
  this.this$0 = this$0;
 }
 
 @Override
 public void onMildItemClick(AdapterView<?> adapterView, View view, int i, long l) {
  // The position i indexes the adapter from access$500, so it selects the entry that the tapped
  // row shows.
  BuildingForRentDTO item = ListForRentsFragment.access$500(this.this$0).getItem(i);
  BuildingSpaceDetailActivity.actionActivity(this.this$0.getContext(), GsonHelper.toJson(item),
          ListForRentsFragment.access$1100(this.this$0), ListForRentsFragment.access$1200(this.this$0),
          ListForRentsFragment.access$1300(this.this$0));
 }
}
