/*
 * Hosts the enterprise settlement screen: it picks the content fragment from server configuration
 * and offers an options menu for showings records and contract renewal. onCreate fires the
 * lease-issuer check. That response stores the issuer flag and only then requests the lease
 * promotion config, so the config handler runs after the issuer flag is handled and can pass it
 * on. All three requests use this activity as their RestCallback, and onRestComplete tells them
 * apart by request id. The Byte flags start as FALSE, are overwritten only by non-null server
 * values, and drive both the menu and the fragment arguments.
 */
package com.taltevo.android.vendor.modual.enterprisesettled;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.enterprisesettled.fragment.ApplySettledFragment;
import com.taltevo.android.vendor.modual.enterprisesettled.fragment.EnterpriseSettledFragment;
import com.taltevo.android.vendor.modual.enterprisesettled.fragment.ListForRentsFragment;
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
import com.taltevo.rest.techpark.expansion.EntryCheckIsLeaseIssuerRestResponse;
import com.taltevo.rest.techpark.expansion.EntryGetLeasePromotionConfigRestResponse;
import com.taltevo.rest.techpark.expansion.GetLeasePromotionConfigCommand;
import com.taltevo.rest.techpark.expansion.LeasePromotionConfigDTO;
import com.taltevo.rest.techpark.expansion.LeasePromotionOrder;

import java.util.ArrayList;

import org.apache.commons.collections4.CollectionUtils;

@Router(value = {"park-service/settle"}, stringParams = {"rentType", "displayName"})
public class EnterpriseSettledBaseActivity extends BaseFragmentActivity implements TaltevoApp.OnContextChangedListener, RestCallback {

    // Request ids. onRestComplete switches on request.getId() to route each response, so these
    // three values must stay distinct.
    private static final int REQUEST_CODE_LEASE_PROMOTION_CONFIG = 0x65;
    private static final int REQUEST_CODE_CONTRACT_LIST = 0x66;
    private static final int REQUEST_CODE_IS_LEASE_ISSUER = 0x67;

    // mIsLeaseIssuerFlag is filled by the issuer check and the other three by the promotion
    // config; each keeps FALSE while the server leaves it null.
    private Byte mRentAmountFlag = TrueOrFalseFlag.FALSE.getCode();
    private Byte mIsLeaseIssuerFlag = TrueOrFalseFlag.FALSE.getCode();
    private Byte mRenewFlag = TrueOrFalseFlag.FALSE.getCode();
    private Byte mAreaSearchFlag = TrueOrFalseFlag.FALSE.getCode();
    // onCreate replaces this with the "rentType" extra when the extra is present.
    private String mActionType = "1";
    // Display names and their order codes from the config. They start empty and are replaced only
    // when the response has both lists non-empty; their sizes later pick the fragment.
    private ArrayList<String> mDisplayNames = new ArrayList<>(2);
    private ArrayList<Integer> mDisplayOrders = new ArrayList<>(2);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // mActionBarTitle is inherited, and the title is set only when it is non-empty.
        if (!Utils.isNullString(mActionBarTitle)) {
            setTitle(mActionBarTitle);
        }

        TaltevoApp.bindContext(this);
        String rentType = getIntent().getStringExtra("rentType");
        if (rentType != null) {
            mActionType = rentType;
        }

        // No fragment is attached here. One is added only when the promotion config response
        // arrives, at the end of this request chain.
        checkIsLeaseIssuer();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Runs again after each invalidateOptionsMenu, so item visibility follows the flags as the
        // responses arrive.
        getMenuInflater().inflate(R.menu.menu_settle_relet, menu);
        MenuItem showingRecord = menu.findItem(R.id.action_record);
        showingRecord.setVisible(mIsLeaseIssuerFlag == TrueOrFalseFlag.TRUE.getCode() ? true : false);

        MenuItem lettlement = menu.findItem(R.id.action_settle_relet);

        lettlement.setVisible(mRenewFlag == TrueOrFalseFlag.TRUE.getCode() ? true : false);

        // With both the renew and issuer flags TRUE, the renew item moves to the overflow menu.
        // With renew alone it is pinned to the action bar. With renew FALSE it is hidden by the
        // line above.
        lettlement.setShowAsAction(mRenewFlag == TrueOrFalseFlag.TRUE.getCode() && mIsLeaseIssuerFlag == TrueOrFalseFlag.TRUE.getCode() ?
                MenuItem.SHOW_AS_ACTION_NEVER : MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // Record opens ShowingsRecordActivity with the current display lists. Renew first fetches
        // the organization's contracts, and the chooser opens only from that response.
        switch (item.getItemId()) {
            case R.id.action_record:
                ShowingsRecordActivity.actionActivity(this,mDisplayNames,mDisplayOrders);
                return true;
            case R.id.action_settle_relet:
                listContractsByOrganizationId(); //合同列表
                return true;
            default:
                break;
        }
        return super.onOptionsItemMildSelected(item);
    }

    private void listContractsByOrganizationId() {
        ListContractsByOraganizationIdCommand cmd = new ListContractsByOraganizationIdCommand();
        // Both this request and the issuer check are scoped to the current entity context id from
        // EntityHelper.
        cmd.setOrganizationId(EntityHelper.getEntityContextId());
        ListContractsByOraganizationIdRequest listContractRequest = new ListContractsByOraganizationIdRequest(EnterpriseSettledBaseActivity.this, cmd);
        listContractRequest.setId(REQUEST_CODE_CONTRACT_LIST);
        listContractRequest.setRestCallback(this);
        executeRequest(listContractRequest.call());
    }

    private void checkIsLeaseIssuer() {
        CheckIsLeaseIssuerCommand cmd = new CheckIsLeaseIssuerCommand();
        cmd.setOrganizationId(EntityHelper.getEntityContextId());
        CheckIsLeaseIssuerRequest isLeaseIssuerRequest = new CheckIsLeaseIssuerRequest(EnterpriseSettledBaseActivity.this, cmd);
        isLeaseIssuerRequest.setId(REQUEST_CODE_IS_LEASE_ISSUER);
        isLeaseIssuerRequest.setRestCallback(this);
        executeRequest(isLeaseIssuerRequest.call());
    }

    private void getLeasePromotionConfig() {
        GetLeasePromotionConfigCommand cmd = new GetLeasePromotionConfigCommand();
        cmd.setNamespaceId(1);
        GetLeasePromotionConfigRequest configRequest = new GetLeasePromotionConfigRequest(EnterpriseSettledBaseActivity.this, cmd);
        configRequest.setId(REQUEST_CODE_LEASE_PROMOTION_CONFIG);
        configRequest.setRestCallback(this);
        executeRequest(configRequest.call());
    }


    @Override
    public void onContextChanged() {
        // Only rebuilds the menu from the current flags; the flags themselves are not fetched
        // again on a context change.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REQUEST_CODE_IS_LEASE_ISSUER:
                // A null flag keeps the previous value, which is FALSE on first load.
                Byte issuerFlag = ((EntryCheckIsLeaseIssuerRestResponse) response).getResponse().getFlag();
                if (issuerFlag != null) {
                    mIsLeaseIssuerFlag = issuerFlag;
                }
                // The menu refreshes at once. The config request is chained here so the issuer
                // flag is already handled before fragments receive it.
                invalidateOptionsMenu();
                getLeasePromotionConfig();
                return true;
            case REQUEST_CODE_LEASE_PROMOTION_CONFIG:
                final LeasePromotionConfigDTO leasePromotionConfigDTO = ((EntryGetLeasePromotionConfigRestResponse) response).getResponse();
                if (leasePromotionConfigDTO.getRentAmountFlag() != null) {
                    mRentAmountFlag = leasePromotionConfigDTO.getRentAmountFlag();
                }
                leasePromotionConfigDTO.getIssuingLeaseFlag();  //发布租赁标志
                leasePromotionConfigDTO.getIssuerManageFlag();  //发布人管理租赁标志
                if (leasePromotionConfigDTO.getRenewFlag() != null) {
                    mRenewFlag = leasePromotionConfigDTO.getRenewFlag();
                }
                invalidateOptionsMenu();
                if (leasePromotionConfigDTO.getAreaSearchFlag() != null) {
                    mAreaSearchFlag = leasePromotionConfigDTO.getAreaSearchFlag();
                }
                // A missing consult flag defaults to TRUE, unlike the other flags, which fall back
                // to FALSE.
                Byte consultFlag = leasePromotionConfigDTO.getConsultFlag() != null ? leasePromotionConfigDTO.getConsultFlag() : TrueOrFalseFlag.TRUE.getCode();
                // Both lists must be non-empty before either is taken, so names and orders are
                // always replaced as a pair. The casts require the response to hold ArrayList
                // instances.
                if (CollectionUtils.isNotEmpty(leasePromotionConfigDTO.getDisplayNames()) && CollectionUtils.isNotEmpty(leasePromotionConfigDTO.getDisplayOrders())) {
                    mDisplayNames = (ArrayList<String>) leasePromotionConfigDTO.getDisplayNames();
                    mDisplayOrders = (ArrayList<Integer>) leasePromotionConfigDTO.getDisplayOrders();
                }

                // Two or more entries in each list select the multi-section
                // EnterpriseSettledFragment, which receives both lists. For example, two names and
                // two orders take this branch.
                if (CollectionUtils.isNotEmpty(mDisplayNames) && mDisplayNames.size() > 1 && CollectionUtils.isNotEmpty(mDisplayOrders) && mDisplayOrders.size() > 1) {
                    // commitAllowingStateLoss lets the swap happen even when the response lands
                    // after the activity has saved its state, where a plain commit would throw.
                    getSupportFragmentManager().beginTransaction()
                            .replace(android.R.id.content, EnterpriseSettledFragment.newInstance(mActionType, mRentAmountFlag, mIsLeaseIssuerFlag, mAreaSearchFlag, mDisplayNames, mDisplayOrders, consultFlag))
                            .commitAllowingStateLoss();
                    return true;
                }
                // Exactly one name and one order select a single-page fragment by the order's
                // type. Mismatched sizes (for example two names and one order), empty lists or an
                // unmapped type attach nothing, yet the response is still reported as handled.
                if (CollectionUtils.isNotEmpty(mDisplayOrders) && mDisplayNames.size() == 1 && mDisplayOrders.size() == 1) {
                    LeasePromotionOrder order = LeasePromotionOrder.fromType(mDisplayOrders.get(0).byteValue());

                    if (order != null) {
                        switch (order) {
                            case LEASE_PROMOTION:
                                getSupportFragmentManager().beginTransaction()
                                        .replace(android.R.id.content, ListForRentsFragment.newInstance(mActionType, mRentAmountFlag, mIsLeaseIssuerFlag, mAreaSearchFlag, consultFlag))
                                        .commitAllowingStateLoss();
                                return true;

                            case PARK_INTRODUCE:
                                getSupportFragmentManager().beginTransaction()
                                        .replace(android.R.id.content, ApplySettledFragment.newInstance(consultFlag))
                                        .commitAllowingStateLoss();
                                return true;
                            default:
                                break;
                        }
                    }
                }
                return true;
            case REQUEST_CODE_CONTRACT_LIST:
                ListContractsByOraganizationIdRestResponse contractResponse = (ListContractsByOraganizationIdRestResponse) response;
                // A null response is reported as unhandled. Otherwise the whole response travels
                // as JSON under "contractData" to ContractChooseActivity.
                if (contractResponse == null) return false;
                Bundle bundle = new Bundle();
                bundle.putString("contractData", GsonHelper.toJson(contractResponse));
                ContractChooseActivity.actionActivity(EnterpriseSettledBaseActivity.this, bundle);
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        // Errors are reported as unhandled and leave the flags, menu and content as they were.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
