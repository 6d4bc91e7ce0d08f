package com.taltevo.android.vendor.modual.communitymap;

import android.view.View;

import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.modual.communitymap.model.SearchResultDTO;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.community_map.CommunityMapBuildingDTO;
import com.taltevo.rest.community_map.CommunityMapSearchContentType;

/**
 * Click handler that opens CommunityMapActivity centred on the object from access$600, passed as a
 * single JSON string.
 */
class BuildingDetailActivity$2 extends MildClickListener {
    final /* synthetic */ BuildingDetailActivity this$0;

    BuildingDetailActivity$2(BuildingDetailActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onMildClick(View view) {
        // The click is ignored until access$600 returns a value.
        if (BuildingDetailActivity.access$600(this.this$0) == null) {
            return;
        }
        SearchResultDTO searchContent = new SearchResultDTO();
        searchContent.contentType = CommunityMapSearchContentType.BUILDING.getCode();
        searchContent.category = "楼栋";
        searchContent.id = BuildingDetailActivity.access$600(this.this$0).getId();
        searchContent.subject = BuildingDetailActivity.access$600(this.this$0).getAliasName();
        searchContent.content = BuildingDetailActivity.access$600(this.this$0).getAddress();

        // 简要信息
        CommunityMapBuildingDTO communityMapBabyDTO = new CommunityMapBuildingDTO();
        communityMapBabyDTO.setId(BuildingDetailActivity.access$600(this.this$0).getId());
        communityMapBabyDTO.setName(BuildingDetailActivity.access$600(this.this$0).getName());
        communityMapBabyDTO.setAliasName(BuildingDetailActivity.access$600(this.this$0).getAliasName());
        communityMapBabyDTO.setAddress(BuildingDetailActivity.access$600(this.this$0).getAddress());
        communityMapBabyDTO.setCenterLatitude(BuildingDetailActivity.access$600(this.this$0).getCenterLatitude());
        communityMapBabyDTO.setCenterLongitude(BuildingDetailActivity.access$600(this.this$0).getCenterLongitude());
        communityMapBabyDTO.setApartments(BuildingDetailActivity.access$600(this.this$0).getApartments());
        // json nests a copy of only these seven fields, so any other field of the source object
        // never reaches CommunityMapActivity.
        searchContent.json = GsonHelper.toJson(communityMapBabyDTO);
        // 坐标
        if (BuildingDetailActivity.access$600(this.this$0).getCenterLongitude() != null) {
            searchContent.longitude = BuildingDetailActivity.access$600(this.this$0).getCenterLongitude();
        }
        if (BuildingDetailActivity.access$600(this.this$0).getCenterLatitude() != null) {
            searchContent.latitude = BuildingDetailActivity.access$600(this.this$0).getCenterLatitude();
        }

        // This is serialized after json is set, so the nested building data travels as an escaped
        // string inside it.
        String searchContentStr = GsonHelper.toJson(searchContent);

        CommunityMapActivity.actionActivity(this.this$0, searchContentStr);
    }
}
