/*
 * Presents a form where the user picks a community and an enterprise, enters a name and an
 * optional department, and submits a request to join that enterprise as a contact. Launch
 * arguments may preset the community; if they don't, a community list request runs, and when it
 * returns exactly one community, that community is filled in and its picker is locked. The
 * community and enterprise pickers are separate activities whose results arrive through
 * onActivityResult and fill the fields that apply() later reads. Both REST requests report back to
 * this fragment, which tells them apart by request id.
 */
package com.taltevo.android.modual.auth.enterpriseauth.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.modual.auth.common.CommunityChooseActivity;
import com.taltevo.android.modual.auth.enterpriseauth.EnterpriseCertificateApplicationActivity;
import com.taltevo.android.modual.auth.enterpriseauth.EnterpriseChoosenActivity;
import com.taltevo.android.modual.auth.enterpriseauth.JoinEnterpriseByMailActivity;
import com.taltevo.android.rest.namespace.ListCommunityByNamespaceRequest;
import com.taltevo.android.rest.org.ApplyForEnterpriseContactRequest;
import com.taltevo.android.sdk.widget.CleanableEditText;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.services.DataSync;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.CommunityDTO;
import com.taltevo.rest.community.CommunityType;
import com.taltevo.rest.namespace.ListCommunityByNamespaceCommand;
import com.taltevo.rest.namespace.ListCommunityByNamespaceCommandResponse;
import com.taltevo.rest.namespace.ListCommunityByNamespaceRestResponse;
import com.taltevo.rest.organization.CreateOrganizationMemberCommand;

import java.util.List;

/**
 * 创建加入企业的身份
 */
public class EnterpriseCertificateApplicationCreateFragment extends BaseFragment implements RestCallback {


    /**
     * Request code for the community picker, matched in onActivityResult; the enterprise picker
     * uses the literal 11 instead, at both launch and result.
     */
    private static final int REQUEST_CODE_COMMUNITY = 101;

    private TextView tvCommunity;
    private TextView tvCompany;
    private CleanableEditText etDepartment;
    private CleanableEditText etName;
    private LinearLayout mLayoutCommunity;
    private ImageView mIvArrow;

    /**
     * A value of 0 means no community is known yet; initCommunity skips the automatic lookup when
     * this is nonzero.
     */
    long mCommunityId;
    private String mCommunityName;

    /**
     * Set only from the enterprise picker result and sent by apply() as the organization id; it
     * stays 0 until a pick returns, and checkValid tests the displayed company text rather than
     * this id.
     */
    private long mEnterpriseId;
    private String mEnterpriseName;

    /**
     * Request ids set on each outgoing request so onRestComplete can branch on request.getId().
     */
    private static final int REST_ID_LIST_COMMUNITY_BY_NAMESPACE = 2;

    private static final int REST_ID_JOIN_ENTERPRISE = 1;

    /**
     * When mType equals this, a successful submit closes the picker activities and this activity
     * instead of moving to the review step.
     */
    public static final int TYPE_JOIN = 0x1; // 通过公司邮箱加入

    /**
     * Launches with no arguments, so parseArguments returns early: mType stays 0 and the community
     * is looked up automatically.
     */
    public static void actionActivity(Context context) {
        FragmentLaunch.launch(context, EnterpriseCertificateApplicationCreateFragment.class);
    }

    private static final String INTENT_COMMUNITY_NAME = "community_name";
    private static final String INTENT_COMMUNITY_ID = "community_id";
    private static final String INTENT_TYPE = "type";

    /**
     * Packs type and community into the fragment arguments that parseArguments reads; a nonzero
     * communityId makes initCommunity skip the list request.
     */
    public static void actionActivity(Context context, int type, long communityId, String communityName) {
        Bundle args = new Bundle();
        args.putInt(INTENT_TYPE, type);
        args.putLong(INTENT_COMMUNITY_ID, communityId);
        args.putString(INTENT_COMMUNITY_NAME, communityName);

        FragmentLaunch.launch(
                context,
                EnterpriseCertificateApplicationCreateFragment.class.getName(),
                args
        );
    }

    private int mType;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle bundle) {
        View contentView = inflater.inflate(R.layout.fragment_eca_create, container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments must be parsed first: initViews shows mCommunityName and initCommunity checks
        // mCommunityId and mCommunityName.
        parseArguments();
        initViews();

        // 加载小区
        initCommunity();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_submit, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_action_submit:
                // Submits only when every required field has text; super is called whether or not
                // the form is valid.
                if (checkValid()) {
                    apply();
                }
                break;
        }
        return super.onOptionsItemMildSelected(item);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled picker leaves the current selection unchanged;
        // super is also called only in this case.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                case REQUEST_CODE_COMMUNITY: // 小区选择
                    if (data == null) {
                        return;
                    }
                    // A result without the id extra yields 0, which counts as "no community"
                    // elsewhere.
                    mCommunityId = data.getLongExtra("key_community_id", 0);
                    mCommunityName = data.getStringExtra("key_community_name");
                    tvCommunity.setText(mCommunityName);
                    break;

                // 11 matches the request code passed to EnterpriseChoosenActivity in the click
                // listener.
                case 11: // 企业选择
                    onResultReturn(data);
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void parseArguments() {
        if (null == getArguments()) {
            return;
        }
        // Missing keys default to id 0 and type 0, the same state as a launch without arguments.
        mCommunityId = getArguments().getLong(INTENT_COMMUNITY_ID, 0);
        mCommunityName = getArguments().getString(INTENT_COMMUNITY_NAME);
        mType = getArguments().getInt(INTENT_TYPE, 0);
    }

    private void initViews() {
        setTitle(R.string.enterprise_enter);

        tvCommunity = (TextView) findViewById(R.id.tv_community);
        tvCompany = (TextView) findViewById(R.id.tv_company);
        etDepartment = (CleanableEditText) findViewById(R.id.et_department);
        etName = (CleanableEditText) findViewById(R.id.et_name);
        mIvArrow = (ImageView) findViewById(R.id.iv_arrow);
        mLayoutCommunity = (LinearLayout) findViewById(R.id.layout_community);

        // Both rows share the single throttled listener below, which branches on the view id.
        setOnClickListener(R.id.layout_community);
        setOnClickListener(R.id.layout_company);

        if (null != mCommunityName) {
            tvCommunity.setText(mCommunityName);
        }
    }


    private void setOnClickListener(int resId) {
        findViewById(resId).setOnClickListener(mMildClickListener);
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case android.R.id.home: {
                    getActivity().finish();
                    break;
                }

                case R.id.layout_community:
                    CommunityChooseActivity.actionActivityForResult(
                            EnterpriseCertificateApplicationCreateFragment.this,
                            REQUEST_CODE_COMMUNITY,
                            CommunityType.COMMERCIAL.getCode());
                    break;

                case R.id.layout_company:
                    // Passes the current mCommunityId, which is still 0 if no community has been
                    // chosen.
                    EnterpriseChoosenActivity.actionActivityForResult(
                            EnterpriseCertificateApplicationCreateFragment.this,
                            mCommunityId,
                            11
                    );
                    break;

            }
        }
    };


    /**
     * Runs the list request only when neither an id nor a name came from the arguments; e.g. a
     * launch with id 0 and name "A" shows "A" and makes no request.
     */
    private void initCommunity() {
        // 如果有小区id，直接使用
        if (0L != mCommunityId) {
            return;
        }

        // 如果已有小区名称，不再加载
        if (null != mCommunityName) {
            return;
        }

        // 读取所有的小区，如果只有一个，将使用此小区
        listCommunityByNamespace();
    }

    private boolean checkValid() {

        // Validation reads the visible text, which may come from the arguments, the picker or the
        // auto-selection; the department field is optional and never checked.
        if (TextUtils.isEmpty(tvCommunity.getText())) {
            ToastManager.toast(getActivity(), R.string.toast_enterprise_community_choose);
            return false;
        }

        if (TextUtils.isEmpty(tvCompany.getText())) {
            ToastManager.toast(getActivity(), R.string.toast_enterprise_choose);
            return false;
        }

        if (TextUtils.isEmpty(etName.getText())) {
            ToastManager.toast(getActivity(), R.string.toast_input_name);
            return false;
        }


        return true;
    }

    private void apply() {

        // The department is sent only when nonempty, so a blank field leaves the description unset
        // rather than sending "".
        CreateOrganizationMemberCommand cmd = new CreateOrganizationMemberCommand();
        cmd.setOrganizationId(mEnterpriseId);
        cmd.setContactName(etName.getText().toString());
        if (!TextUtils.isEmpty(etDepartment.getText())) {
            cmd.setContactDescription(etDepartment.getText().toString());
        }
        ApplyForEnterpriseContactRequest request = new ApplyForEnterpriseContactRequest(getActivity(), cmd);
        request.setRestCallback(this);
        request.setId(REST_ID_JOIN_ENTERPRISE);
        executeRequest(request.call());
    }

    private void listCommunityByNamespace() {
        ListCommunityByNamespaceCommand cmd = new ListCommunityByNamespaceCommand();
        // Requests namespace 1, first page (null anchor), up to 10 communities; only a list of
        // exactly one leads to auto-selection.
        cmd.setNamespaceId(1);
        cmd.setPageAnchor(null);
        cmd.setPageSize(10);
        ListCommunityByNamespaceRequest request = new ListCommunityByNamespaceRequest(getActivity(), cmd);
        request.setRestCallback(this);
        request.setId(REST_ID_LIST_COMMUNITY_BY_NAMESPACE);
        executeRequest(request.call());
    }


    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {

            case REST_ID_LIST_COMMUNITY_BY_NAMESPACE: {
                ListCommunityByNamespaceRestResponse restResponse = (ListCommunityByNamespaceRestResponse) response;
                ListCommunityByNamespaceCommandResponse cmdResponse = restResponse.getResponse();
                // A null response, a null list or a size other than 1 (e.g. 0 or 3) leaves the
                // community empty for the user to pick by hand.
                if (cmdResponse == null) {
                    return true;
                }
                List<CommunityDTO> communityList = cmdResponse.getCommunities();
                if (communityList == null) {
                    return true;
                }
                if (communityList.size() != 1) { // 只有一个小区才会使用这个小区继续
                    return true;
                }

                // 有这个小区
                CommunityDTO communityDTO = communityList.get(0);
                mCommunityId = communityDTO.getId();
                mCommunityName = communityDTO.getName();
                tvCommunity.setText(mCommunityName);

                // Locks the choice: the row stops responding to clicks and the arrow is hidden.
                mLayoutCommunity.setClickable(false);
                mIvArrow.setVisibility(View.INVISIBLE);

                break;
            }

            case REST_ID_JOIN_ENTERPRISE: {

                // Hides the keyboard before leaving the screen, since every branch below finishes
                // or hands off the screen.
                SmileyUtils.hideSoftInput(getActivity(), etDepartment);

                if (mType == TYPE_JOIN) {

                    // For the join type, starts DataSync, finishes any live
                    // CommunityChooseActivity and JoinEnterpriseByMailActivity through their
                    // static instance fields, then finishes this activity.
                    DataSync.startService(getContext(), 4);

                    if (CommunityChooseActivity.instance != null) {
                        CommunityChooseActivity.instance.finish();
                    }

                    if (JoinEnterpriseByMailActivity.instance != null) {
                        JoinEnterpriseByMailActivity.instance.finish();
                    }

                    getActivity().finish();
                    return true;
                }

                // Otherwise the hosting EnterpriseCertificateApplicationActivity handles the
                // submit itself; any other host is replaced by the in-review screen.
                if (getActivity() instanceof EnterpriseCertificateApplicationActivity) {
                    ((EnterpriseCertificateApplicationActivity) getActivity()).onCertificateSubmit();
                } else {
                    FragmentLaunch.launch(getActivity(), EnterpriseCertificateApplicationInReviewFragment.class);
                    getActivity().finish();
                }
                break;
            }
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Returns false for every error and changes no field, so the form keeps what the user
        // entered.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Progress is shown while a request runs and hidden on QUIT or DONE; other states are
        // ignored.
        switch (state) {
            case RUNNING:
                showProgress();
                break;
            case QUIT:
            case DONE:
                hideProgress();
                break;
        }
    }

    /**
     * Called from onActivityResult for request code 11; null data keeps the previous enterprise,
     * and a result without the id extra sets mEnterpriseId to 0.
     */
    public void onResultReturn(Intent data) {
        if (data == null) {
            return;
        }

        mEnterpriseId = data.getLongExtra("key_enterprise_id", 0);
        mEnterpriseName = data.getStringExtra("key_enterprise_name");

        tvCompany.setText(mEnterpriseName);
    }


}
