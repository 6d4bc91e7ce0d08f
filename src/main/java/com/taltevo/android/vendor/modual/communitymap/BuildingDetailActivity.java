package com.taltevo.android.vendor.modual.communitymap;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.adapter.ServicePagerHelper;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.communitymap.adapter.TabAdapter;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.community_map.CommunityMapBuildingDetailDTO;
import com.taltevo.rest.community_map.CommunityMapGeoType;
import com.taltevo.rest.community_map.GetCommunityMapBuildingDetailByIdRestResponse;

/**
 * A building of the park map: its address, a location button that shows it on the map, its description (a page
 * capped at 150dp that an arrow expands) and the tabs of its enterprises and shops.
 * The listeners are the classes BuildingDetailActivity$2 ... $7; this class holds the one anonymous handler.
 */
public class BuildingDetailActivity extends BaseFragmentActivity implements UiSceneView.OnUiSceneRetryListener {
    private Long mBuildingId;
    private CommunityMapBuildingDetailDTO mDetailDTO;
    private boolean mIsExpanded;

    private FrameLayout mFrameRoot;
    private LinearLayout mContentContainer;
    private TextView mTvAddress;
    private WebView mWebView;
    private ImageView mIvExpand;
    private ServicePagerHelper mTabs;
    private ViewPager mViewPager;
    private UiSceneView mUiSceneView;

    private ParkMapHandler mParkMapHandler = new ParkMapHandler(this) {
        @Override
        public void call(Request request) {
            executeRequest(request);
        }

        @Override
        public void cancel(Request request) {
            request.cancel();
        }

        @Override
        public void progressShow() {
        }

        @Override
        public void progressHide() {
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            onRequestComplete(((GetCommunityMapBuildingDetailByIdRestResponse) response).getResponse());
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
            return false;
        }

        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            switch (BuildingDetailActivity$7.$SwitchMap$com$taltevo$android$volley$vendor$RestRequestBase$RestState[state.ordinal()]) {
                case 2:
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
                    break;
                case 3:
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.NETWORK_UNAVAILABLE);
                    break;
                default:
                    break;
            }
        }
    };

    public static void actionActivity(Context context, Long buildingId, String displayName) {
        Intent intent = new Intent(context, BuildingDetailActivity.class);
        intent.putExtra("id", buildingId);
        intent.putExtra("displayName", displayName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_building_detail);
        if (!Utils.isNullString(mActionBarTitle)) {
            setTitle(mActionBarTitle);
        }
        mBuildingId = (Long) getIntent().getSerializableExtra("id");

        mFrameRoot = (FrameLayout) findViewById(R.id.frame_root);
        mContentContainer = (LinearLayout) findViewById(R.id.content_container);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mWebView = (WebView) findViewById(R.id.web_view);
        mIvExpand = (ImageView) findViewById(R.id.iv_expand);
        mTabs = (ServicePagerHelper) findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);

        mUiSceneView = new UiSceneView(this, mContentContainer);
        mUiSceneView.setFailedMsg(R.string.load_data_fail);
        mUiSceneView.setOnRetryListener(this);
        mFrameRoot.addView(mUiSceneView.getView());

        findViewById(R.id.layout_location).setOnClickListener(new BuildingDetailActivity$2(this));
        mIvExpand.setOnClickListener(new BuildingDetailActivity$3(this));
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setOnTouchListener(new BuildingDetailActivity$5(this));
        mWebView.setWebViewClient(new BuildingDetailActivity$6(this));
        mWebView.setWebChromeClient(new BuildingDetailActivity$4(this));

        loadData();
    }

    private void loadData() {
        mParkMapHandler.getCommunityMapBuildingDetailById(SceneHelper.getToken(), mBuildingId, CommunityMapGeoType.GAO_DE.getCode());
    }

    @Override
    public void onUiSceneRetry() {
        loadData();
    }

    final void onRequestComplete(CommunityMapBuildingDetailDTO detailDTO) {
        if (detailDTO == null) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
            return;
        }
        mDetailDTO = detailDTO;
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        if (Utils.isNullString(mActionBarTitle)) {
            setTitle(!Utils.isNullString(detailDTO.getAliasName()) ? detailDTO.getAliasName() : detailDTO.getName());
        }
        mTvAddress.setText(detailDTO.getAddress());

        if (!Utils.isNullString(detailDTO.getDescription())) {
            mWebView.loadDataWithBaseURL(null, detailDTO.getDescription(), "text/html", "UTF-8", null);
        } else {
            mWebView.setVisibility(View.GONE);
        }

        TabAdapter tabAdapter = new TabAdapter(getSupportFragmentManager(), detailDTO);
        mViewPager.setAdapter(tabAdapter);
        mTabs.setShouldExpand(true);
        mTabs.setViewPager(mViewPager);
        mTabs.setVisibility(tabAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebView.destroy();
    }

    static CommunityMapBuildingDetailDTO access$600(BuildingDetailActivity activity) {
        return activity.mDetailDTO;
    }

    static boolean access$700(BuildingDetailActivity activity) {
        return activity.mIsExpanded;
    }

    static boolean access$702(BuildingDetailActivity activity, boolean expanded) {
        activity.mIsExpanded = expanded;
        return expanded;
    }

    static WebView access$800(BuildingDetailActivity activity) {
        return activity.mWebView;
    }

    static ImageView access$900(BuildingDetailActivity activity) {
        return activity.mIvExpand;
    }
}
