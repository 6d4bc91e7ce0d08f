/*
 * Shows one building of the park map, loaded by id through mParkMapHandler. onCreate binds the
 * views, wraps the content in a UiSceneView for the loading, failed, empty and network states,
 * wires the listeners and calls loadData. The handler's onComplete passes the building detail to
 * onRequestComplete, which fills the address, description page and tabs, and keeps the detail in
 * mDetailDTO for the location button. The description's height is settled in two steps:
 * DescriptionChromeClient waits for the page to reach 100% progress, then DescriptionHeightCheck
 * measures it once and either caps it or leaves it at full height. ExpandClickListener and
 * DescriptionHeightCheck share mIsExpanded, so the arrow toggles from whatever state the check
 * left.
 */
package com.taltevo.android.vendor.modual.communitymap;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.adapter.ServicePagerHelper;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.communitymap.adapter.TabAdapter;
import com.taltevo.android.vendor.modual.communitymap.model.SearchResultDTO;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.community_map.CommunityMapBuildingDTO;
import com.taltevo.rest.community_map.CommunityMapBuildingDetailDTO;
import com.taltevo.rest.community_map.CommunityMapGeoType;
import com.taltevo.rest.community_map.CommunityMapSearchContentType;
import com.taltevo.rest.community_map.GetCommunityMapBuildingDetailByIdRestResponse;

/**
 * A building of the park map: its address, a location button that shows it on the map, its description (a page
 * capped at 150dp that an arrow expands) and the tabs of its enterprises and shops.
 * The listeners are its nested classes; the request handler is the one anonymous class.
 */
public class BuildingDetailActivity extends BaseFragmentActivity implements UiSceneView.OnUiSceneRetryListener {
    /**
     * Read from the "id" extra as a serializable Long, so it is null if the activity was started
     * without that extra.
     */
    private Long mBuildingId;
    /**
     * Null until a successful load; the location click uses this to decide whether to act.
     */
    private CommunityMapBuildingDetailDTO mDetailDTO;
    /**
     * Written by DescriptionHeightCheck after the first measure and flipped on each arrow tap by
     * ExpandClickListener.
     */
    private boolean mIsExpanded;

    private FrameLayout mFrameRoot;
    private LinearLayout mContentContainer;
    private TextView mTvAddress;
    private WebView mWebView;
    private ImageView mIvExpand;
    private ServicePagerHelper mTabs;
    private ViewPager mViewPager;
    private UiSceneView mUiSceneView;

    /**
     * The request handler's callbacks drive the UiSceneView; progressShow, progressHide and
     * requestForResult do nothing because the scene view already shows progress.
     */
    private ParkMapHandler mParkMapHandler = new ParkMapHandler(this) {
        @Override
        public void call(Request request) {
            // Runs the request the handler built through the activity's own executeRequest.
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
            // The response is cast to the building-detail type, so the handler must only be used
            // for getCommunityMapBuildingDetailById here.
            onRequestComplete(((GetCommunityMapBuildingDetailByIdRestResponse) response).getResponse());
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
            // Shows the failed scene; its retry button comes back through onUiSceneRetry and loads
            // again.
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
            return false;
        }

        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            // RestStateSwitch turns the state's ordinal into a case number: RUNNING maps to 2 and
            // shows LOADING, QUIT maps to 3 and shows NETWORK_UNAVAILABLE, while IDEL (1) and DONE
            // (4) fall to default and leave the scene as it is.
            switch (RestStateSwitch.CASES[state.ordinal()]) {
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

    /**
     * Starts the screen with the building id and a display name as extras; onCreate reads back
     * only "id" here.
     */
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
        // A title already held in mActionBarTitle wins; otherwise onRequestComplete sets one from
        // the loaded building.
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

        // The scene view takes over the content container, so loading, failure and empty states
        // replace the content until LOADING_SUCCESS.
        mUiSceneView = new UiSceneView(this, mContentContainer);
        mUiSceneView.setFailedMsg(R.string.load_data_fail);
        mUiSceneView.setOnRetryListener(this);
        mFrameRoot.addView(mUiSceneView.getView());

        findViewById(R.id.layout_location).setOnClickListener(new LocationClickListener(this));
        mIvExpand.setOnClickListener(new ExpandClickListener(this));
        // Scrollbars off plus the touch listener that swallows moves keep the description from
        // scrolling inside its own box; it grows with the arrow instead.
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setOnTouchListener(new NoScrollTouchListener(this));
        mWebView.setWebViewClient(new InPageWebViewClient(this));
        mWebView.setWebChromeClient(new DescriptionChromeClient(this));

        // The first load runs as soon as the views and listeners are in place; retries reuse the
        // same call.
        loadData();
    }

    private void loadData() {
        // Asks for coordinates in the GAO_DE system with the session token; the location click
        // later passes these coordinates on unchanged.
        mParkMapHandler.getCommunityMapBuildingDetailById(SceneHelper.getToken(), mBuildingId, CommunityMapGeoType.GAO_DE.getCode());
    }

    @Override
    public void onUiSceneRetry() {
        loadData();
    }

    /**
     * A null detail shows the EMPTY scene and leaves mDetailDTO null, so the location button stays
     * inert.
     */
    final void onRequestComplete(CommunityMapBuildingDetailDTO detailDTO) {
        if (detailDTO == null) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
            return;
        }
        mDetailDTO = detailDTO;
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        if (Utils.isNullString(mActionBarTitle)) {
            // The alias name is preferred; the plain name is used only when the alias is null or
            // empty.
            setTitle(!Utils.isNullString(detailDTO.getAliasName()) ? detailDTO.getAliasName() : detailDTO.getName());
        }
        mTvAddress.setText(detailDTO.getAddress());

        if (!Utils.isNullString(detailDTO.getDescription())) {
            // The description is HTML loaded with no base URL; its load progress triggers the
            // height check through DescriptionChromeClient.
            mWebView.loadDataWithBaseURL(null, detailDTO.getDescription(), "text/html", "UTF-8", null);
        } else {
            // With no description the page is hidden and never loads, so the height check does not
            // run.
            mWebView.setVisibility(View.GONE);
        }

        TabAdapter tabAdapter = new TabAdapter(getSupportFragmentManager(), detailDTO);
        mViewPager.setAdapter(tabAdapter);
        mTabs.setShouldExpand(true);
        mTabs.setViewPager(mViewPager);
        // A building with no enterprise or shop tabs hides the tab strip instead of showing an
        // empty one.
        mTabs.setVisibility(tabAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is destroyed after the base class finishes its teardown.
        mWebView.destroy();
    }

    /**
     * Click handler that opens CommunityMapActivity centred on the object from mDetailDTO, passed as a
     * single JSON string.
     */
    private static class LocationClickListener extends MildClickListener {
        final BuildingDetailActivity activity;

        LocationClickListener(BuildingDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onMildClick(View view) {
            // The click is ignored until mDetailDTO holds a value.
            if (activity.mDetailDTO == null) {
                return;
            }
            SearchResultDTO searchContent = new SearchResultDTO();
            searchContent.contentType = CommunityMapSearchContentType.BUILDING.getCode();
            // This category label is passed to the map as fixed text.
            searchContent.category = "楼栋";
            searchContent.id = activity.mDetailDTO.getId();
            // The subject is the alias name only, which may be null when the building has none.
            searchContent.subject = activity.mDetailDTO.getAliasName();
            searchContent.content = activity.mDetailDTO.getAddress();

            // 简要信息
            CommunityMapBuildingDTO communityMapBabyDTO = new CommunityMapBuildingDTO();
            communityMapBabyDTO.setId(activity.mDetailDTO.getId());
            communityMapBabyDTO.setName(activity.mDetailDTO.getName());
            communityMapBabyDTO.setAliasName(activity.mDetailDTO.getAliasName());
            communityMapBabyDTO.setAddress(activity.mDetailDTO.getAddress());
            communityMapBabyDTO.setCenterLatitude(activity.mDetailDTO.getCenterLatitude());
            communityMapBabyDTO.setCenterLongitude(activity.mDetailDTO.getCenterLongitude());
            communityMapBabyDTO.setApartments(activity.mDetailDTO.getApartments());
            searchContent.json = GsonHelper.toJson(communityMapBabyDTO);
            // 坐标
            if (activity.mDetailDTO.getCenterLongitude() != null) {
                searchContent.longitude = activity.mDetailDTO.getCenterLongitude();
            }
            if (activity.mDetailDTO.getCenterLatitude() != null) {
                searchContent.latitude = activity.mDetailDTO.getCenterLatitude();
            }

            // The whole search result, with the nested summary, becomes one JSON string handed to
            // the map screen.
            String searchContentStr = GsonHelper.toJson(searchContent);

            CommunityMapActivity.actionActivity(activity, searchContentStr);
        }
    }

    /**
     * Toggles mWebView between wrap-content height and a 150dp cap. mIsExpanded true means it is
     * currently expanded.
     */
    private static class ExpandClickListener implements View.OnClickListener {
        final BuildingDetailActivity activity;

        ExpandClickListener(BuildingDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {

            // Expanding drops the cap and lets the page take its full height, flipping the arrow
            // to point up.
            if (!activity.mIsExpanded) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                activity.mWebView.setLayoutParams(lp);
                activity.mIvExpand.setImageResource(R.drawable.ic_expand_up);
                activity.mIsExpanded = true;
            } else {
                // This 150dp must match the cap in DescriptionHeightCheck. Otherwise collapsing
                // gives a different height than the first layout did.
                int height = DensityUtils.dip2px(activity, 150);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                activity.mWebView.setLayoutParams(lp);
                activity.mIvExpand.setImageResource(R.drawable.ic_expand_down);
                activity.mIsExpanded = false;
            }

        }
    }

    /**
     * Waits for the description page to finish loading before any height is measured.
     */
    private static class DescriptionChromeClient extends WebChromeClient {
        final BuildingDetailActivity activity;

        DescriptionChromeClient(BuildingDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onProgressChanged(WebView webView, int progress) {
            super.onProgressChanged(webView, progress);
            // Partial progress is skipped because the content height is not final until the page
            // is complete.
            if (progress < 100) {
                return;
            }
            // Each report of 100% adds a new listener; each one removes itself after its first
            // non-zero measure.
            final DescriptionHeightCheck preDrawListener = new DescriptionHeightCheck(this);
            activity.mWebView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }
    }

    /**
     * One-shot check after the page loads. It caps mWebView at 150dp only when its content is
     * taller.
     */
    private static class DescriptionHeightCheck implements ViewTreeObserver.OnPreDrawListener {
        final DescriptionChromeClient chromeClient;

        DescriptionHeightCheck(DescriptionChromeClient chromeClient) {
            this.chromeClient = chromeClient;
        }

        @Override
        public boolean onPreDraw() {
            // Both branches compare against this cap; for example with a 450px cap a 600px page is
            // cut to 450px and gets the arrow, while a 300px page stays at 300px with no arrow.
            final int height = DensityUtils.dip2px(chromeClient.activity, 150);
            int contentHeight = chromeClient.activity.mWebView.getMeasuredHeight();
            // A zero height means layout has not produced the page yet; returning false skips this
            // draw and keeps the listener for the next pre-draw pass.
            if (contentHeight == 0) {
                return false;
            }
            LinearLayout.LayoutParams lp;
            if (contentHeight > height) {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                chromeClient.activity.mWebView.setVerticalScrollBarEnabled(false);
                chromeClient.activity.mWebView.setLayoutParams(lp);
                // The toggle arrow appears only when content is hidden. mIsExpanded false marks the
                // collapsed state.
                chromeClient.activity.mIvExpand.setVisibility(View.VISIBLE);
                chromeClient.activity.mIsExpanded = false;
            } else {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                chromeClient.activity.mWebView.setVerticalScrollBarEnabled(false);
                chromeClient.activity.mWebView.setLayoutParams(lp);
                chromeClient.activity.mIvExpand.setVisibility(View.GONE);
                // Marked expanded because the whole page already shows; the arrow is hidden so no
                // toggle can occur.
                chromeClient.activity.mIsExpanded = true;
            }
            // Removing itself makes the check run only once per registration, so later arrow taps
            // are not overridden.
            chromeClient.activity.mWebView.getViewTreeObserver().removeOnPreDrawListener(this);
            // Cancels this draw so the next frame is drawn with the new layout params.
            return false;
        }
    }

    private static class NoScrollTouchListener implements View.OnTouchListener {
        final BuildingDetailActivity activity;

        NoScrollTouchListener(BuildingDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // 禁止滑动
            return event.getAction() == MotionEvent.ACTION_MOVE;
        }
    }

    private static class InPageWebViewClient extends WebViewClient {
        final BuildingDetailActivity activity;

        InPageWebViewClient(BuildingDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links are loaded inside this same web view; returning true marks the navigation as
            // handled here.
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Maps RestState ordinals to the fixed case numbers used in onStateChanged, so the switch does
     * not depend on the enum's order.
     */
    private static class RestStateSwitch {
        // Maps RestState ordinals to switch case indices
        static final int[] CASES;

        static {
            // Sized to every state; a state not assigned below keeps 0 and lands in the default
            // case.
            CASES = new int[RestRequestBase.RestState.values().length];
            try {
                // Each assignment sits in its own try, so a constant absent at runtime leaves its
                // entry at 0 without stopping the others.
                CASES[RestRequestBase.RestState.IDEL.ordinal()] = 1;
            } catch (NoSuchFieldError ignored) {
            }
            try {
                CASES[RestRequestBase.RestState.RUNNING.ordinal()] = 2;
            } catch (NoSuchFieldError ignored) {
            }
            try {
                CASES[RestRequestBase.RestState.QUIT.ordinal()] = 3;
            } catch (NoSuchFieldError ignored) {
            }
            try {
                CASES[RestRequestBase.RestState.DONE.ordinal()] = 4;
            } catch (NoSuchFieldError ignored) {
            }
        }
    }
}
