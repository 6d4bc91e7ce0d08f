/*
 * Lists car brands and hands the one the user picks to SubCategoryFragment by posting a
 * SelectCategoryEvent on the default EventBus. loadData shows the loading scene and runs
 * ListCarBrandsRequest with this activity as its callback. onRestComplete fills mBrands and the
 * adapter in the same order, so list positions index mBrands. An error shows the failed scene, and
 * its retry calls loadData again.
 */
package com.taltevo.android.vendor.modual.park;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.park.event.SelectCategoryEvent;
import com.taltevo.android.vendor.modual.park.fragment.SubCategoryFragment;
import com.taltevo.android.vendor.modual.park.rest.ListCarBrandsRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.category.CategoryDTO;
import com.taltevo.rest.parking.ListCarBrandsRestResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择车辆品牌: the car brands (/parking/listCarBrands); choosing one posts SelectCategoryEvent, and the brand's series
 * show in the SubCategoryFragment beside the list, where choosing one ends the choice.
 */
public class CarBrandActivity extends BaseFragmentActivity implements RestCallback, UiSceneView.OnUiSceneRetryListener {

    private UiSceneView mUiSceneView;
    private ListView mListBrands;
    /**
     * Kept in step with the adapter, so a clicked position indexes the brand directly.
     */
    private List<CategoryDTO> mBrands = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_brand);
        setTitle("选择车辆品牌");

        mListBrands = (ListView) findViewById(R.id.list_brands);
        mUiSceneView = new UiSceneView(this, findViewById(R.id.content_container));
        mUiSceneView.setOnRetryListener(this);
        ((FrameLayout) findViewById(R.id.frame_root)).addView(mUiSceneView.getView());
        mListBrands.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position lookup is valid because the adapter was built from mBrands in the
                // same order.
                EventBus.getDefault().post(new SelectCategoryEvent(mBrands.get(position)));
            }
        });
        // The fragment is added only on a fresh start; on recreation the fragment manager restores
        // it, so no second copy is added. commitNow attaches it before any brand can be tapped.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.sub_category_container, new SubCategoryFragment())
                    .commitNow();
        }
        loadData();
    }

    private void loadData() {
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
        ListCarBrandsRequest request = new ListCarBrandsRequest(this);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        List<CategoryDTO> brands = ((ListCarBrandsRestResponse) response).getResponse();
        // A null list is treated as empty, which shows the empty scene.
        mBrands = brands == null ? new ArrayList<CategoryDTO>() : brands;
        List<String> names = new ArrayList<>();
        for (CategoryDTO brand : mBrands) {
            names.add(brand.getName());
        }
        mListBrands.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // The names are listed in mBrands order; an empty list shows the empty scene, otherwise
        // the list is shown.
        mUiSceneView.updateUIStatus(mBrands.isEmpty() ? UiSceneView.UiScene.EMPTY : UiSceneView.UiScene.LOADING_SUCCESS);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    @Override
    public void onUiSceneRetry() {
        loadData();
    }
}
