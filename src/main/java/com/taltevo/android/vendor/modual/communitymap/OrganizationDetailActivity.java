/*
 * Shows one organization's detail screen: a paged image banner that auto-advances, an address
 * line, an HTML description in a WebView and an optional apartment line chosen from the
 * organization's addresses. onCreate reads the launch extras, builds the views and asks the
 * anonymous ParkMapHandler to fetch the detail by id; that handler switches the UiSceneView
 * between loading, success and failure and passes each response to onRequestComplete, which fills
 * the views. Auto-scroll is driven by one delayed message code on MainHandler, which
 * startRefreshBanner, autoRefreshBanner, the indicator's scroll-state callback and onDestroy all
 * post or cancel.
 */
package com.taltevo.android.vendor.modual.communitymap;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.viewpagerindicator.ChildViewPager;
import com.taltevo.android.sdk.widget.viewpagerindicator.CyclicCirclePageIndicator;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.communitymap.adapter.BannerAdapter;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.AddressDTO;
import com.taltevo.rest.forum.AttachmentDescriptor;
import com.taltevo.rest.organization.GetOrganizationDetailByIdRestResponse;
import com.taltevo.rest.organization.OrganizationDetailDTO;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class OrganizationDetailActivity extends BaseFragmentActivity implements UiSceneView.OnUiSceneRetryListener, CyclicCirclePageIndicator.OnPageScrollStateChanged {

    /**
     * The only message code MainHandler acts on; every scheduling and cancelling call in the class
     * uses it, so at most one auto-scroll step is pending once stale copies are removed.
     */
    private static final int MSG_CODE_AUTO_SCROLL = 10;

    private FrameLayout mFrameRoot;
    private ScrollView mContentContainer;
    private ChildViewPager mBannerPager;
    private CyclicCirclePageIndicator mIndicator;
    private TextView mTvAddress;
    private TextView mTvApartment;
    private WebView mWebView;
    private LinearLayout mWebContainer;
    private View mDivider;

    /**
     * Apartment selection criteria from the launch extras; each stays null unless its extra was
     * sent, and onRequestComplete tries addressId first, then keyword, then buildingId.
     */
    private String keyword;
    private Long addressId;
    private Long buildingId;

    UiSceneView mUiSceneView;

    private Handler mHandler = new MainHandler();
    private BannerAdapter mBannerAdapter;
    /**
     * Relays request lifecycle to the screen: RUNNING shows the loading scene, DONE shows success,
     * onError shows the failure scene, and requests are run through the activity's executeRequest.
     */
    private ParkMapHandler mParkMapHandler = new ParkMapHandler(this) {

        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            switch (state) {

                case IDEL:
                    break;
                case RUNNING:
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
                    break;
                case QUIT:
                    break;
                case DONE:
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                    break;

            }
        }

        @Override
        public void call(Request request) {
            OrganizationDetailActivity.this.executeRequest(request);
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
        public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
            return false;
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            onRequestComplete(request, response);
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {

        }
    };
    /**
     * True while the indicator reports the user is dragging the banner; startRefreshBanner then
     * cancels auto-scroll instead of scheduling it.
     */
    private boolean isBannerMoved;

    @Override
    public void onUiSceneRetry() {

    }

    /**
     * Each field fills its view only when present, so an empty attachment list leaves the current
     * banner untouched and a blank address leaves the address view as laid out.
     */
    final void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        OrganizationDetailDTO detailDTO = ((GetOrganizationDetailByIdRestResponse) response).getResponse();
        if (detailDTO == null) {
            return;
        }

        if (CollectionUtils.isNotEmpty(detailDTO.getAttachments())) {
            refreshBanner(detailDTO.getAttachments());
        }

        if (!Utils.isNullString(detailDTO.getAddress())) {
            mTvAddress.setText(detailDTO.getAddress());
        }

        if (!Utils.isNullString(detailDTO.getDescription())) {
            // Wrap the description in a page whose script stretches images to the view width
            String data =
                    "<?xml version=\"1.0\" encoding=\"UTF-8\"?><!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, user-scalable=no\" /></head><body>" + detailDTO.getDescription() + "<script>(function(){var allImage = document.getElementsByTagName('img');var length = allImage.length;for(var i=0;i<length;i++){var img = allImage[i];img.style.width = '100%';img.style.height = 'auto';}})()</script></body></html>";
            // The null base URL means the HTML is loaded with no page address of its own.
            mWebView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
        } else {
            // With no description the divider is hidden along with the WebView so no empty section
            // is left.
            mWebView.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
        }

        if (CollectionUtils.isNotEmpty(detailDTO.getAddresses())) {
            List<AddressDTO> addresses = detailDTO.getAddresses();
            if (addressId != null) {
                // Every matching address overwrites the text, so if several match, the last one in
                // the list is shown; if none match the apartment view keeps its layout text.
                for (AddressDTO address : addresses) {
                    if (address.getId().equals(addressId)) {
                        mTvApartment.setText("楼栋门牌：" + address.getAddress());
                    }
                }
            } else if(!Utils.isNullString(keyword)){
                for(AddressDTO address:addresses){
                    if(!Utils.isNullString(address.getAddress())){
                        if(address.getAddress().contains(keyword)){
                            mTvApartment.setText("楼栋门牌：" + address.getAddress());
                        }
                    }
                }
            } else if(buildingId != null){
                for(AddressDTO address:addresses){
                    if(address.getBuildingId().equals(buildingId)){
                        mTvApartment.setText("楼栋门牌：" + address.getAddress());
                    }
                }
            }
        }
    }

    public static void actionActivity(Context context, Long id, String displayName) {
        Intent intent = new Intent(context, OrganizationDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("displayName", displayName);
        // CLEAR_TOP with SINGLE_TOP clears activities above an existing instance in the task and
        // reuses that instance instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void actionActivity(Context context, Long id, String displayName, Long addressId) {
        Intent intent = new Intent(context, OrganizationDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("displayName", displayName);
        intent.putExtra("addressId", addressId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void actionActivity(Context context, Long id, String displayName, String keyword, Long buildingId) {
        Intent intent = new Intent(context, OrganizationDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("displayName", displayName);
        intent.putExtra("keyword", keyword);
        intent.putExtra("buildingId", buildingId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onScrollStateChanged(boolean isMoved) {
        isBannerMoved = isMoved;
        startRefreshBanner(mHandler, MSG_CODE_AUTO_SCROLL, 3000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization_detail);
        setTitle(mActionBarTitle);
        Intent intent = getIntent();
        // The id is read back as a Serializable because it was stored as a boxed Long; the
        // hasExtra guards keep absent criteria null, which drives the precedence in
        // onRequestComplete.
        Long id = (Long) intent.getSerializableExtra("id");
        if (intent.hasExtra("keyword")) {
            keyword = intent.getStringExtra("keyword");
        }
        if (intent.hasExtra("addressId")) {
            addressId = (Long) intent.getSerializableExtra("addressId");
        }
        if (intent.hasExtra("buildingId")) {
            buildingId = (Long) intent.getSerializableExtra("buildingId");
        }

        mFrameRoot = (FrameLayout) findViewById(R.id.frame_root);
        mContentContainer = (ScrollView) findViewById(R.id.content_container);
        mUiSceneView = new UiSceneView(this, mContentContainer);
        mUiSceneView.setEmptyMsg(R.string.empty_hint_text);
        mFrameRoot.addView(mUiSceneView.getView());
        mUiSceneView.setOnRetryListener(this);


        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mTvApartment = (TextView) findViewById(R.id.tv_apartment);
        mWebContainer = (LinearLayout) findViewById(R.id.web_container);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 10 dp is converted to pixels so the side margins match on any screen density.
        int margin = DensityUtils.dip2px(this, 10);
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;
        mWebView = new WebView(this);
        mWebContainer.addView(mWebView, layoutParams);
        WebSettings webSettings = mWebView.getSettings();
        // Wide viewport with overview mode fits the page to the view width, and JavaScript must be
        // on for the inline image-resizing script in onRequestComplete to run.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        // Returning true after loadUrl keeps followed links inside this WebView instead of passing
        // them to another app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        mDivider = findViewById(R.id.divider);

        // The request is issued before initBanner looks up the banner views, which is why
        // refreshBanner checks mBannerPager and mIndicator for null.
        mParkMapHandler.getOrganizationDetailById(id);

        initBanner();
    }

    private void initBanner() {
        mBannerPager = (ChildViewPager) findViewById(R.id.banner_pager);
        mIndicator = (CyclicCirclePageIndicator) findViewById(R.id.indicator);
        mIndicator.setScrollStateChangedListener(this);
        mIndicator.setCount(0);
        mBannerPager.setAdapter(null);
        // The adapter is still null here, so the first scroll message returns without
        // rescheduling; auto-scroll really starts when refreshBanner installs an adapter.
        autoRefreshBanner(true);
    }

    private void refreshBanner(List<AttachmentDescriptor> list) {
        // A null or empty list stops auto-scroll and clears the pager and indicator, so the
        // handler then finds no adapter and does nothing.
        if (list == null || list.size() == 0) {
            if (mHandler != null) {
                mHandler.removeMessages(MSG_CODE_AUTO_SCROLL);
            }
            if (mBannerPager != null && mIndicator != null) {
                mIndicator.setCount(0);
                if (mBannerPager != null) {
                    mBannerPager.setAdapter(null);
                }
                mBannerAdapter = null;
            }
            return;
        }
        mBannerAdapter = new BannerAdapter(list);
        if (mBannerPager != null) {
            mBannerPager.setAdapter(mBannerAdapter);
        }

        if (mIndicator != null) {
            mIndicator.setCount(list.size());
            // The indicator is bound to the pager at page 0 after its count is set from the same
            // list size the adapter uses.
            mIndicator.setViewPager(mBannerPager, 0);
        }

        startRefreshBanner(mHandler, MSG_CODE_AUTO_SCROLL, 3000);
    }

    private void startRefreshBanner(Handler handler, int what, int time) {
        // Any pending copy is removed before posting so repeated calls reset the delay rather than
        // queue several steps.
        if (!isBannerMoved) {
            if (handler.hasMessages(what)) {
                handler.removeMessages(what);
            }

            handler.sendEmptyMessageDelayed(what, time);
        } else {
            handler.removeMessages(what);
        }
    }

    /**
     * With enable false this only cancels the pending step.
     */
    private void autoRefreshBanner(boolean enable) {
        if (mHandler != null) {
            mHandler.removeMessages(MSG_CODE_AUTO_SCROLL);
        }
        if (!enable) {
            return;
        }
        if (mHandler == null) {
            return;
        }
        mHandler.sendEmptyMessageDelayed(MSG_CODE_AUTO_SCROLL, 3000);
    }

    private class MainHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CODE_AUTO_SCROLL:
                    if (mBannerPager == null) {
                        return;
                    }

                    if (mBannerAdapter == null) {
                        return;
                    }

                    // Advances one page and wraps: with 3 pages and page 2 showing, item becomes
                    // 3, which is not below 3, so it goes back to 0.
                    int item = mBannerPager.getCurrentItem() + 1;
                    if (!(item < mBannerAdapter.getCount())) {
                        item = 0;
                    }

                    mBannerPager.setCurrentItem(item, false);

                    if (mHandler == null) {
                        return;
                    }

                    // A single-page banner is not rescheduled, so the loop stops after one step.
                    if (mBannerAdapter.getCount() > 1) {
                        mHandler.sendEmptyMessageDelayed(MSG_CODE_AUTO_SCROLL, 3000);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending step keeps the handler from moving the pager after the activity is
        // gone.
        if (mHandler != null) {
            mHandler.removeMessages(MSG_CODE_AUTO_SCROLL);
        }
        if (mWebView != null) {
            // The WebView is detached from its container before destroy is called.
            mWebView.removeAllViews();
            mWebContainer.removeAllViews();
            try {
                mWebView.destroy();
            } catch (Throwable ex) {
                // failures while destroying the web view are ignored
            }
            mWebView = null;
        }
    }
}
