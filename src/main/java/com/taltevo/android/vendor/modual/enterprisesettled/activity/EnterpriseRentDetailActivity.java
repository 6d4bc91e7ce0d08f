/*
 * Shows the spaces currently for rent in one building and opens a space's detail page on tap.
 * onCreate reads the building id, rent type and three display flags from the intent. It gives
 * mDTOs, the rent type and the amount flag to RentBuildingAdapter and then sends a single list
 * request. onRestComplete refills mDTOs, titles the screen after the first space's building and
 * picks the empty or loaded state, while onRestError shows the failed state.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.rest.techpark.entry.ListForRentsRequest;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.enterprisesettled.BuildingSpaceDetailActivity;
import com.taltevo.android.vendor.modual.enterprisesettled.adapter.RentBuildingAdapter;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.techpark.expansion.BuildingForRentDTO;
import com.taltevo.rest.techpark.expansion.EntryListForRentsRestResponse;
import com.taltevo.rest.techpark.expansion.LeasePromotionStatus;
import com.taltevo.rest.techpark.expansion.ListBuildingForRentCommand;
import com.taltevo.rest.techpark.expansion.ListBuildingForRentResponse;

import org.apache.commons.collections4.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A building's spaces for rent (/techpark/entry/listForRents for the building and rent type); a space opens its
 * detail page with the display flags this screen was given.
 */
public class EnterpriseRentDetailActivity extends BaseFragmentActivity implements RestCallback {
    /**
     * Read once from the extras, and null when the caller passed no value.
     */
    private Long mBuildingId;
    private String mRentType;
    private Byte mRentAmountFlag, mAreaSearchFlag, mConsultFlag;
    /**
     * Passed to the adapter at creation and afterwards only cleared and refilled, never
     * reassigned; notifyDataSetChanged follows each refill.
     */
    private final List<BuildingForRentDTO> mDTOs = new ArrayList<>();
    private RentBuildingAdapter mAdapter;
    private UiSceneView mUiSceneView;

    public static void actionActivity(Context context, Long buildingId, String rentType, Byte rentAmountFlag,
                                      Byte areaSearchFlag, Byte consultFlag) {
        Intent intent = new Intent(context, EnterpriseRentDetailActivity.class);
        intent.putExtra("buildingId", buildingId);
        intent.putExtra("rentType", rentType);
        intent.putExtra("rentAmountFlag", rentAmountFlag);
        intent.putExtra("areaSearchFlag", areaSearchFlag);
        intent.putExtra("consultFlag", consultFlag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_settled_list);
        Intent intent = getIntent();
        // Serializable extras come back as Long and Byte, and a missing extra gives null instead
        // of a default.
        mBuildingId = (Long) intent.getSerializableExtra("buildingId");
        mRentType = intent.getStringExtra("rentType");
        mRentAmountFlag = (Byte) intent.getSerializableExtra("rentAmountFlag");
        mAreaSearchFlag = (Byte) intent.getSerializableExtra("areaSearchFlag");
        mConsultFlag = (Byte) intent.getSerializableExtra("consultFlag");

        mUiSceneView = new UiSceneView(this, findViewById(R.id.content_container));
        mUiSceneView.setEmptyMsg("暂无内容，敬请期待");
        mUiSceneView.setFailedMsg(R.string.load_data_fail);
        ((FrameLayout) findViewById(R.id.layout_root)).addView(mUiSceneView.getView());

        ListView listView = (ListView) findViewById(R.id.list_shots);
        mAdapter = new RentBuildingAdapter(mDTOs, mRentType, mRentAmountFlag);
        listView.setAdapter(mAdapter);
        // The tapped space goes to the detail page as JSON, together with the three flags
        // unchanged.
        listView.setOnItemClickListener((parent, view, position, id) -> BuildingSpaceDetailActivity.actionActivity(this,
                GsonHelper.toJson(mAdapter.getItem(position)), mRentAmountFlag, mAreaSearchFlag, mConsultFlag));

        ListBuildingForRentCommand cmd = new ListBuildingForRentCommand();
        cmd.setNamespaceId(1);
        cmd.setCommunityId(EntityHelper.getCurrentCommunityId());
        cmd.setBuildingId(mBuildingId);
        // The one building id fills both the building field and the lease building field of the
        // command.
        cmd.setLeaseBuildingId(mBuildingId);
        cmd.setRentType(mRentType);
        // Only spaces still in RENTING status are requested.
        cmd.setStatus(LeasePromotionStatus.RENTING.getCode());
        ListForRentsRequest request = new ListForRentsRequest(this, cmd);
        request.setRestCallback(this);
        // The loading state stays until one of the callbacks replaces it.
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        ListBuildingForRentResponse rsp = ((EntryListForRentsRestResponse) response).getResponse();
        mDTOs.clear();
        if (rsp != null && CollectionUtils.isNotEmpty(rsp.getDtos())) {
            mDTOs.addAll(rsp.getDtos());
            // The title comes from the first space's building name, because the request asked for
            // a single building; an empty or null name keeps the default title.
            if (!Utils.isNullString(mDTOs.get(0).getBuildingName())) {
                setTitle(mDTOs.get(0).getBuildingName());
            }
        }
        mAdapter.notifyDataSetChanged();
        // An empty or missing list shows the empty message rather than a blank list.
        mUiSceneView.updateUIStatus(mDTOs.isEmpty() ? UiSceneView.UiScene.EMPTY : UiSceneView.UiScene.LOADING_SUCCESS);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Any failure replaces the loading state with the failed message.
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
