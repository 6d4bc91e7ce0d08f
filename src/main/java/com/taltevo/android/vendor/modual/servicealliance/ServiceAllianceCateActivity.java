/*
 * Opens a service alliance category screen and picks its content from the first fetch. The static
 * launcher puts a title, a type and a parent category id into the intent. onCreate builds a
 * UiSceneView and asks mHandler for the first enterprise page. A lone entry with skip type 1 goes
 * straight to a detail fragment, and any other non-null response shows a list fragment. Errors and
 * null responses switch the scene view to failed, and onUiSceneRetry repeats the same fetch.
 */
package com.taltevo.android.vendor.modual.servicealliance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceDetailFragment;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceListFragment;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.yellowPage.ListServiceAllianceEnterpriseRestResponse;
import com.taltevo.rest.yellowPage.ServiceAllianceDTO;
import com.taltevo.rest.yellowPage.ServiceAllianceListResponse;

import org.apache.commons.collections4.CollectionUtils;

public class ServiceAllianceCateActivity extends BaseFragmentActivity implements UiSceneView.OnUiSceneRetryListener{

    private static final String KEY_CATEGORY_PARENT_ID = "key_category_parent_id";
    private static final String KEY_TYPE = "key_type";

    /**
     * Callers pass the values that loadData reads back. CLEAR_TOP with SINGLE_TOP brings an
     * existing instance forward instead of stacking a new one. When that instance is already on
     * top it is reused without running onCreate, so its extras are not loaded again.
     */
    public static void actionActivity(Context context, String actionBarTitle, long type, long categoryParentId) {
        Intent intent = new Intent(context, ServiceAllianceCateActivity.class);
        intent.putExtra("displayName", actionBarTitle);
        intent.putExtra(ServiceAllianceCateActivity.KEY_CATEGORY_PARENT_ID, categoryParentId);
        intent.putExtra(ServiceAllianceCateActivity.KEY_TYPE, type);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    private FrameLayout mFrameRoot;
    private FrameLayout mContentContainer;
    UiSceneView mUiSceneView;

    /**
     * Connects network results to this activity: built requests go to executeRequest, any error
     * shows the failed scene, and every completion goes to onRequestComplete. onRequestComplete
     * casts each response to an enterprise-list response, so only getServiceAllianceEnterpriseList
     * should be sent through this handler.
     */
    private ServiceAllianceHandler mHandler = new ServiceAllianceHandler(this) {
        @Override
        public void onStateChanged(RestRequestBase restRequest, RestRequestBase.RestState restState) {

        }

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
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            onRequestComplete(request, response);
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
            return false;
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, final Intent data, int requestID) {

        }
    };

    private long mParentId;
    private long mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_service_alliance_cate);

        // The action bar starts hidden, and only the list branch of onRequestComplete shows it
        // again, so the detail view keeps it hidden.
        if (null == getSupportActionBar()) {

        } else {
            getSupportActionBar().hide();
        }

        // Order matters: initListener and the request callbacks both use mUiSceneView, which
        // initView creates.
        initView();
        initListener();
        loadData();
    }

    private void initView() {
        mFrameRoot = (FrameLayout) findViewById(R.id.frame_root);
        mContentContainer = (FrameLayout) findViewById(R.id.content_container);

        // The scene view is built around the content container and its view is added to the root
        // frame. The request callbacks set its status to failed or success.
        mUiSceneView = new UiSceneView(this, mContentContainer);
        mUiSceneView.setEmptyMsg(R.string.empty_hint_text);
        mFrameRoot.addView(mUiSceneView.getView());
    }

    private void initListener() {
        mUiSceneView.setOnRetryListener(this);
    }

    private void loadData() {
        Intent intent = getIntent();
        // Extras missing from the intent read as 0.
        mParentId = intent.getLongExtra(KEY_CATEGORY_PARENT_ID, 0);
        mType = intent.getLongExtra(KEY_TYPE, 0);
        // Category id 0 keeps the category filter off the command, and the null anchor gives no
        // page anchor. A page size of 2 is enough for onRequestComplete to tell a lone result
        // (size 1) from several.
        mHandler.getServiceAllianceEnterpriseList(EntityHelper.getCurrentCommunityId(), "community", mParentId, 0l, mType, null, 2);
    }

    @Override
    public void onUiSceneRetry() {
        // Repeats the initial request with the parent id and type that loadData stored.
        mHandler.getServiceAllianceEnterpriseList(EntityHelper.getCurrentCommunityId(), "community", mParentId, 0l, mType, null, 2);
    }

    final void onRequestComplete(final RestRequestBase request, final RestResponseBase response) {
        ListServiceAllianceEnterpriseRestResponse listServiceAllianceEnterpriseRestResponse = (ListServiceAllianceEnterpriseRestResponse) response;
        ServiceAllianceListResponse listResponse = listServiceAllianceEnterpriseRestResponse.getResponse();

        // A null inner response counts as a failure, the same as a request error.
        if (listResponse == null) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
            return;
        } else if (null != listResponse.getSkipType() && listResponse.getSkipType() == 1 && CollectionUtils.isNotEmpty(listResponse.getDtos()) && listResponse.getDtos().size() == 1) {
            ServiceAllianceDTO serviceAllianceDTO = listResponse.getDtos().get(0);

            Bundle args = new Bundle();
            // The detail fragment gets the DTO as a Gson JSON string under "json" and the type
            // under "type".
            args.putString("json", GsonHelper.toJson(serviceAllianceDTO));
            args.putLong("type", mType);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                    .replace(R.id.content_container, ServiceAllianceDetailFragment.newInstance(args)).commit();
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
            return;
        }

        if (null == getSupportActionBar()) {

        } else {
            getSupportActionBar().show();

            // A non-empty mActionBarTitle becomes the title; otherwise the service_alliance string
            // is used.
            if (!Utils.isNullString(mActionBarTitle)) {
                setTitle(mActionBarTitle);
            } else {
                setTitle(R.string.service_alliance);
            }
        }

        // The list fragment receives only the type and parent id, not the DTOs from this response.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(R.id.content_container, ServiceAllianceListFragment.newInstance(mType, mParentId)).commit();
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
    }
}
