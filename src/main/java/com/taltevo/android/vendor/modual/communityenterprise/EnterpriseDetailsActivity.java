/*
 * Shows one enterprise's details, parsed from a JSON string carried in the launching Intent: an
 * HTML description, the address, the contact phone, a banner of attachments and the action-bar
 * title. onCreate binds views, then wires listeners, then parses and fills; the UiSceneView is set
 * to LOADING and then to LOADING_SUCCESS once a parsed object is filled in. Banner rotation is a
 * self-reposting Handler message: each MSG_CODE_AUTO_SCROLL message moves the pager one page
 * forward, wrapping to the first page, and the indicator's scroll-state callback cancels or
 * reschedules it. Tapping the address or phone row opens a map screen or starts a call, but only
 * when the coordinates or phone number were set by fillData.
 */
package com.taltevo.android.vendor.modual.communityenterprise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.viewpagerindicator.ChildViewPager;
import com.taltevo.android.sdk.widget.viewpagerindicator.CyclicCirclePageIndicator;
import com.taltevo.android.support.utils.DeviceUtils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.communityenterprise.adapter.EnterpriseBannerAdapter;
import com.taltevo.android.vendor.modual.enterprisesettled.ShowLocationActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.enterprise.EnterpriseAttachmentDTO;
import com.taltevo.rest.techpark.expansion.EnterpriseDetailDTO;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class EnterpriseDetailsActivity extends BaseFragmentActivity implements CyclicCirclePageIndicator.OnPageScrollStateChanged, UiSceneView.OnUiSceneRetryListener {
    /**
     * Extra key that actionActivity writes the JSON under and initData reads it back from.
     */
    private static final String KEY_ENTERPRISE = "key_enterprise";
    private FrameLayout layoutRoot;
    private RelativeLayout layoutContent;
    private UiSceneView mUiSceneView;

    //广告栏
    private ChildViewPager mPager;
    private CyclicCirclePageIndicator mIndicator;
    private EnterpriseBannerAdapter mBannerAdapter;

    //园区介绍
    private TextView showBuildingInfo;
    //园区地址
    private TextView showBuildingAddress;
    //电话
    private LinearLayout callLinear;
    //电话号码
    private TextView showPhoneNum;

    private static final int MSG_CODE_AUTO_SCROLL = 10;
    /**
     * Set only by onScrollStateChanged; while it is true, startRefreshBanner cancels the pending
     * rotation instead of scheduling one.
     */
    private boolean isBannerMoved;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage runs on that thread and can move the pager.
     */
    private Handler mHandler = new MainHandler();
    private String enterprise;
    private EnterpriseDetailDTO enterpriseDetailDTO;

    /**
     * phone, latitude and longitude are filled by fillData and read by the click listener; the
     * coordinates stay 0 when the DTO has none, and 0 blocks the map screen.
     */
    String phone;
    double latitude;
    double longitude;

    /**
     * The JSON must describe an EnterpriseDetailDTO; it is not parsed until initData runs in the
     * new activity.
     */
    public static void actionActivity(Context context, String json) {
        Intent intent = new Intent(context, EnterpriseDetailsActivity.class);
        intent.putExtra(KEY_ENTERPRISE, json);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_detail);

        // initView must come first, because initListener and initData use the views it looks up.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        layoutRoot = (FrameLayout) findViewById(R.id.layout_root);
        layoutContent = (RelativeLayout) findViewById(R.id.layout_content);
        mPager = (ChildViewPager) findViewById(R.id.pager);
        mIndicator = (CyclicCirclePageIndicator) findViewById(R.id.indicator);
        showBuildingInfo = (TextView) findViewById(R.id.showBuildingInfo);
        showBuildingAddress = (TextView) findViewById(R.id.showBuildingAddress);
        callLinear = (LinearLayout) findViewById(R.id.call_linear);
        showPhoneNum = (TextView) findViewById(R.id.showPhoneNum);

        mUiSceneView = new UiSceneView(this, layoutContent);
        mUiSceneView.setFailedMsg(R.string.load_data_fail);
        mUiSceneView.setEmptyMsg(R.string.load_empty_data);
        layoutRoot.addView(mUiSceneView.getView());
    }

    private void initListener() {
        mIndicator.setScrollStateChangedListener(this);
        showBuildingAddress.setOnClickListener(mMildClickListener);
        callLinear.setOnClickListener(mMildClickListener);

        mUiSceneView.setOnRetryListener(this);
    }

    private void initData() {
        enterprise = getIntent().getStringExtra(KEY_ENTERPRISE);
        // When parsing yields null, fillData returns at once and the scene view stays at LOADING.
        enterpriseDetailDTO = GsonHelper.fromJson(enterprise, EnterpriseDetailDTO.class);

        // Clears the banner before filling. autoRefreshBanner(true) queues a rotation message in
        // 3000 ms; if no adapter exists when it fires, handleMessage returns without reposting it.
        mIndicator.setCount(0);
        mPager.setAdapter(null);
        autoRefreshBanner(true);
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);

        fillData(enterpriseDetailDTO);
    }

    private void fillData(EnterpriseDetailDTO detailDTO) {
        if (detailDTO == null) {
            return;
        }

        // The description is rendered as HTML; when it is empty, the text view keeps whatever text
        // the layout gave it.
        if (!TextUtils.isEmpty(detailDTO.getDescription())) {
            showBuildingInfo.setText(Html.fromHtml(detailDTO.getDescription()));
        }

        if (!TextUtils.isEmpty(detailDTO.getAddress())) {
            showBuildingAddress.setText(detailDTO.getAddress());
        } else {
            showBuildingAddress.setVisibility(View.GONE);
        }

        phone = detailDTO.getContactPhone();
        if (!TextUtils.isEmpty(phone)) {
            showPhoneNum.setText(phone);
            callLinear.setVisibility(View.VISIBLE);
        } else {
            callLinear.setVisibility(View.GONE);
        }

        // An empty or null list leaves the banner cleared by initData.
        if (CollectionUtils.isEmpty(detailDTO.getAttachments())) {
            //NOP
        } else {
            //填充广告栏
            refreshBanner(detailDTO.getAttachments());
        }

        // The getters return boxed values; a null leaves the field unchanged, which is 0 on the
        // first fill.
        if (detailDTO.getLatitude() != null) {
            latitude = detailDTO.getLatitude();
        }
        if (detailDTO.getLongitude() != null) {
            longitude = detailDTO.getLongitude();
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(detailDTO.getEnterpriseName());
        }

        // Reached only when the DTO was non-null, so a failed parse never shows the success state.
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
    }

    private void refreshBanner(List<EnterpriseAttachmentDTO> enterpriseAttachmentDTOs) {
        // Empty input cancels rotation and detaches the adapter, so a queued message finds no
        // adapter and stops.
        if (enterpriseAttachmentDTOs == null || enterpriseAttachmentDTOs.size() == 0) {
            if (mHandler != null) {
                mHandler.removeMessages(MSG_CODE_AUTO_SCROLL);
            }

            if (mPager != null && mIndicator != null) {
                mIndicator.setCount(0);
                if (mPager != null) {
                    mPager.setAdapter(null);
                }
                mBannerAdapter = null;
            }
            return;
        }

        // A fresh adapter is built on each call; the indicator is then bound to the pager starting
        // at page 0.
        mBannerAdapter = new EnterpriseBannerAdapter(enterpriseAttachmentDTOs);
        if (mPager != null) {
            mPager.setAdapter(mBannerAdapter);
        }
        if (mIndicator != null) {
            mIndicator.setCount(enterpriseAttachmentDTOs.size());
            mIndicator.setViewPager(mPager, 0);
        }
        startRefreshBanner(mHandler, MSG_CODE_AUTO_SCROLL, 3000);
    }

    /**
     * When not moved, any queued message is replaced by one delayed by delay, so at most one
     * rotation message waits at a time.
     */
    private void startRefreshBanner(Handler handler, int key, int delay){
        if (isBannerMoved) {
            handler.removeMessages(key);
        } else {
            if (handler.hasMessages(key)) {
                handler.removeMessages(key);
            }
            handler.sendEmptyMessageDelayed(key, delay);
        }
    }

    /**
     * Always cancels the pending message first; with true, a new one is scheduled 3000 ms out.
     */
    private void autoRefreshBanner(boolean isAutoRefresh){
        if (mHandler == null) {
            return;
        }
        mHandler.removeMessages(MSG_CODE_AUTO_SCROLL);
        if(!isAutoRefresh){
            return;
        }
        if (mHandler == null) {
            return;
        }
        mHandler.sendEmptyMessageDelayed(MSG_CODE_AUTO_SCROLL, 3000);
    }

    @Override
    public void onUiSceneRetry() {
        // Retry re-reads and re-parses the same Intent extra, so it gives the same result as the
        // first attempt.
        initData();
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            // A null token removes every queued message and callback, so rotation does not fire
            // after the activity is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onScrollStateChanged(boolean b) {
        isBannerMoved = b;
        startRefreshBanner(mHandler, MSG_CODE_AUTO_SCROLL, 3000);
    }

    private class MainHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CODE_AUTO_SCROLL:
                    if (mPager == null) {
                        return;
                    }
                    if (mBannerAdapter == null) {
                        return;
                    }
                    // Example with 3 pages: from item 2, page becomes 3, which is at least the
                    // count of 3, so it wraps to 0. The move is not animated.
                    int page = mPager.getCurrentItem() + 1;
                    if (page >= mBannerAdapter.getCount()) {
                        page = 0;
                    }
                    mPager.setCurrentItem(page, false);
                    if (mHandler == null) {
                        return;
                    }
                    // With a single page, no repost is made and rotation stops until something
                    // schedules it again.
                    if(mBannerAdapter.getCount() > 1) {
                        mHandler.sendEmptyMessageDelayed(MSG_CODE_AUTO_SCROLL, 3000);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.showBuildingAddress:
                    // A value of exactly 0 in either coordinate counts as unset, so the map screen
                    // does not open.
                    if (0 == latitude || 0 == longitude) {
                        //NOP
                    } else {
                        ShowLocationActivity.actionActivity(EnterpriseDetailsActivity.this,
                                latitude, longitude);
                    }
                    break;
                case R.id.call_linear:
                    // The row is hidden when the phone is empty, and this check also stops a call
                    // with no number.
                    if (TextUtils.isEmpty(phone)) {
                        //NOP
                    } else {
                        DeviceUtils.call(EnterpriseDetailsActivity.this, phone);
                    }
                    break;
            }
        }
    };
}
