/*
 * Hosts the enterprise settled screen and picks its content from two chained server calls.
 * onCreateView reads the arguments, pads the view and sets the title, then sends the lease-issuer
 * check (id 103). That response stores the issuer flag, refreshes the menu and sends the lease
 * promotion config request (id 101). The config response fills the display flags and lists, then
 * swaps a tabbed EnterpriseSettledFragment or a ListForRentsFragment into the container. The renew
 * menu item sends the contract lookup (id 102), and onRestComplete routes all three responses by
 * request id.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.enterprisesettled.ContractChooseActivity;
import com.taltevo.android.vendor.modual.enterprisesettled.ShowingsRecordActivity;
import com.taltevo.android.vendor.modual.enterprisesettled.rest.CheckIsLeaseIssuerRequest;
import com.taltevo.android.vendor.modual.enterprisesettled.rest.GetLeasePromotionConfigRequest;
import com.taltevo.android.vendor.modual.enterprisesettled.rest.ListContractsByOraganizationIdRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.contract.ListContractsByOraganizationIdCommand;
import com.taltevo.rest.contract.ListContractsByOraganizationIdRestResponse;
import com.taltevo.rest.techpark.expansion.CheckIsLeaseIssuerCommand;
import com.taltevo.rest.techpark.expansion.CheckIsLeaseIssuerDTO;
import com.taltevo.rest.techpark.expansion.EntryCheckIsLeaseIssuerRestResponse;
import com.taltevo.rest.techpark.expansion.EntryGetLeasePromotionConfigRestResponse;
import com.taltevo.rest.techpark.expansion.GetLeasePromotionConfigCommand;
import com.taltevo.rest.techpark.expansion.LeasePromotionConfigDTO;

import java.util.ArrayList;

import org.apache.commons.collections4.CollectionUtils;

public class EnterpriseSettledBaseFragment extends BaseFragment implements TaltevoApp.OnContextChangedListener, RestCallback {

    /**
     * Adds top padding when true; read from KEY_INDEX with default true, but it stays false when
     * the fragment has no arguments at all.
     */
    private boolean mIndex;

    private static final String KEY_INDEX = "key_index";
    private static final String KEY_PARAM = "param";

    private FragmentActivity mActivity;
    private View mView;

    /**
     * Each flag starts at the FALSE code and is overwritten only by a non-null value from a server
     * response.
     */
    private Byte mRentAmountFlag = TrueOrFalseFlag.FALSE.getCode();
    private Byte mIsLeaseIssuerFlag = TrueOrFalseFlag.FALSE.getCode();
    //是否显示楼宇介绍
    private Byte mParkIntroduceFlag = TrueOrFalseFlag.FALSE.getCode();
    //是否显示申请续租
    private Byte mRenewFlag = TrueOrFalseFlag.FALSE.getCode();
    //是否显示区域搜索
    private Byte mAreaSearchFlag = TrueOrFalseFlag.FALSE.getCode();

    /**
     * Default rent type. It is overwritten by the "rentType" argument whenever that argument is
     * present.
     */
    private String mActionType = "1";
    /**
     * Both lists are replaced together, and only when the config response returns both non-empty;
     * otherwise they stay empty.
     */
    private ArrayList<String> mDisplayNames = new ArrayList<String>(2);
    private ArrayList<Integer> mDisplayOrders = new ArrayList<Integer>(2);


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_enterprise_settled_base, container, false);
        // Must run before the title check below, because it is what sets mActionBarTitle.
        parseArguments();
        mActivity = getActivity();

        // Leave room for the status bar and the action bar
        if (mIndex) {
            // On API 19+ the padding covers the status bar plus the action bar (0 if there is
            // none), e.g. 24 + 56 gives 80; older versions add only the action bar height.
            if (Build.VERSION.SDK_INT>=19) {
                mView.setPadding(0, DensityUtils.getStatusBarHeight(getActivity()) + (getSupportActionBar() != null ? getSupportActionBar().getHeight() : 0), 0, 0);
            } else if (getSupportActionBar() != null) {
                mView.setPadding(0, getSupportActionBar().getHeight(), 0, 0);
            }
        }

        if (!Utils.isNullString(mActionBarTitle)) {
            setTitle(mActionBarTitle);
        }

        // Registers this fragment as the app's context-change listener; onContextChanged does
        // nothing here.
        TaltevoApp.bindContext(this);
        Bundle args = getArguments();
        if (args != null) {
            // Keeps the default "1" when "rentType" is absent, and newInstance below never puts
            // it.
            mActionType = args.getString("rentType", mActionType);
        }
        // Starts the request chain: 103 first, then 101 from its callback.
        checkIsLeaseIssuer();

        return mView;
    }

    private void parseArguments(){
        if (getArguments() == null){
            return;
        }
        mIndex = getArguments().getBoolean(KEY_INDEX, true);
        // Falls back to the combo_contacts string when "displayName" is missing.
        mActionBarTitle = getArguments().getString("displayName", getResources().getString(R.string.combo_contacts));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_settle_relet, menu);

        MenuItem item = menu.findItem(R.id.action_record);

        // The record item shows only when the issuer check returned TRUE.
        item.setVisible(mIsLeaseIssuerFlag.byteValue() == TrueOrFalseFlag.TRUE.getCode());

        item = menu.findItem(R.id.action_settle_relet);

        item.setVisible(mRenewFlag.byteValue() == TrueOrFalseFlag.TRUE.getCode());
        // When both items are visible, renew moves to the overflow menu; otherwise it is always
        // shown in the action bar.
        item.setShowAsAction(mRenewFlag.byteValue() == TrueOrFalseFlag.TRUE.getCode() && mIsLeaseIssuerFlag.byteValue() == TrueOrFalseFlag.TRUE.getCode() ? MenuItem.SHOW_AS_ACTION_NEVER : MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {

        boolean handle = true;
        int id = item.getItemId();

        switch (id) {
            case R.id.action_record:
                ShowingsRecordActivity.actionActivity(getActivity(), mDisplayNames, mDisplayOrders);
                break;
            case R.id.action_settle_relet:
                listContractsByOrganizationId();
                break;
            default:
                handle = super.onOptionsItemMildSelected(item);
                break;
        }

        return handle;
    }


    @Override
    public void onContextChanged() {

    }

    private void listContractsByOrganizationId(){
        ListContractsByOraganizationIdCommand cmd = new ListContractsByOraganizationIdCommand();
        // Scopes the lookup to the organization in the current entity context.
        cmd.setOrganizationId(EntityHelper.getEntityContextId());
        ListContractsByOraganizationIdRequest request = new ListContractsByOraganizationIdRequest(getContext(), cmd);
        // Ids 101 to 103 are the switch keys in onRestComplete, so they must stay distinct.
        request.setId(102);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void checkIsLeaseIssuer(){
        CheckIsLeaseIssuerCommand cmd = new CheckIsLeaseIssuerCommand();
        cmd.setOrganizationId(EntityHelper.getEntityContextId());
        CheckIsLeaseIssuerRequest request = new CheckIsLeaseIssuerRequest(getContext(), cmd);
        request.setId(103);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void getLeasePromotionConfig(){
        GetLeasePromotionConfigCommand cmd = new GetLeasePromotionConfigCommand();
        // The config is always fetched for namespace 1.
        cmd.setNamespaceId(1);
        GetLeasePromotionConfigRequest request = new GetLeasePromotionConfigRequest(getContext(), cmd);
        request.setId(101);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch(request.getId()) {
            case 101:
                EntryGetLeasePromotionConfigRestResponse resp = (EntryGetLeasePromotionConfigRestResponse) response;

                LeasePromotionConfigDTO dto = resp.getResponse();

                // Null fields leave the earlier value in place, so a missing flag stays FALSE.
                if(dto.getRentAmountFlag() != null) {
                    this.mRentAmountFlag = dto.getRentAmountFlag();
                }

                dto.getIssuingLeaseFlag();
                dto.getIssuerManageFlag();

                if(dto.getParkIndroduceFlag() != null){
                    mParkIntroduceFlag = dto.getParkIndroduceFlag();
                }

                if(dto.getRenewFlag() != null){
                    mRenewFlag = dto.getRenewFlag();
                }

                if(dto.getAreaSearchFlag() != null){
                    mAreaSearchFlag = dto.getAreaSearchFlag();
                }
                // Re-runs onCreateOptionsMenu so the renew item follows the newly received flag.
                getActivity().supportInvalidateOptionsMenu();

                Byte consultFlag = dto.getConsultFlag();

                // Unlike the other flags, a missing consult flag defaults to TRUE.
                if(consultFlag == null) {
                    consultFlag = TrueOrFalseFlag.TRUE.getCode();
                }

                // Both lists must be non-empty to be taken; a response with only one of them keeps
                // the earlier lists.
                if(CollectionUtils.isNotEmpty(dto.getDisplayNames()) && CollectionUtils.isNotEmpty(dto.getDisplayOrders())) {
                    this.mDisplayNames = (ArrayList<String>) dto.getDisplayNames();
                    this.mDisplayOrders = (ArrayList<Integer>) dto.getDisplayOrders();
                }

                // 判断是否是园区介绍
                if (mParkIntroduceFlag.byteValue() == TrueOrFalseFlag.TRUE.getCode() &&
                        CollectionUtils.isNotEmpty(mDisplayNames) && CollectionUtils.isNotEmpty(mDisplayOrders)) {

                    FragmentTransaction activityTrans = getActivity().getSupportFragmentManager().beginTransaction();
                    activityTrans.replace(R.id.linear_enterprise_settled_container, EnterpriseSettledFragment.newInstance(mActionType, mRentAmountFlag, mIsLeaseIssuerFlag, mAreaSearchFlag, mDisplayNames, mDisplayOrders, consultFlag));
                    // Allows the replace to go through even if the host's state was already saved
                    // when the response arrives.
                    activityTrans.commitAllowingStateLoss();

                } else {

                    FragmentTransaction activityTrans = getActivity().getSupportFragmentManager().beginTransaction();
                    activityTrans.replace(R.id.linear_enterprise_settled_container,
                            ListForRentsFragment.newInstance(mActionType, mRentAmountFlag, mIsLeaseIssuerFlag, mAreaSearchFlag, consultFlag));
                    activityTrans.commitAllowingStateLoss();
                }
                return true;
            case 102:
                ListContractsByOraganizationIdRestResponse contractResponse = (ListContractsByOraganizationIdRestResponse) response;

                // A null response returns false without opening the contract chooser.
                if (contractResponse == null){
                    return false;
                }

                Bundle bundle = new Bundle();
                // The whole response is passed to the next screen as a JSON string under
                // "contractData".
                bundle.putString("contractData", GsonHelper.toJson(contractResponse));
                ContractChooseActivity.actionActivity(getActivity(),bundle);
                return true;

            case 103:
                EntryCheckIsLeaseIssuerRestResponse response1 = (EntryCheckIsLeaseIssuerRestResponse)response;
                CheckIsLeaseIssuerDTO dto1 = response1.getResponse();
                if (dto1.getFlag() != null) {
                    mIsLeaseIssuerFlag = dto1.getFlag();
                }
                // The issuer flag is set before the config request is sent, so the child fragment
                // built from the config response receives it.
                getActivity().supportInvalidateOptionsMenu();
                getLeasePromotionConfig();
                return true;
        }
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {

    }

    public class EnterpriseSettledActionData {

    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param index Parameters.
     * @param displayName Parameters.
     * @return A new instance of fragment EnterpriseSettledBaseFragment.
     */
    public static Fragment newInstance(boolean index, String displayName) {
        // Only the index flag and the title are stored; the rent type keeps its default.
        Fragment fragment = new EnterpriseSettledBaseFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_INDEX, index);
        args.putString("displayName", displayName);
        fragment.setArguments(args);
        return fragment;
    }

}
