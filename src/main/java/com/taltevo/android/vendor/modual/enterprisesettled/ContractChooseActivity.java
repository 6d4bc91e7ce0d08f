/*
 * Lets the user pick one of an organization's contracts and applies to renew it. onCreate decodes
 * the contract list from the intent's JSON extra into mContracts and builds one text row per
 * contract in the same order, so a checked list position is also an index into mContracts. The
 * confirm menu item reads that position and sends a renewal command for the chosen contract. Once
 * the server accepts it, onRestComplete shows a toast and closes the screen.
 */
package com.taltevo.android.vendor.modual.enterprisesettled;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.vendor.modual.enterprisesettled.rest.ApplyEntryRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.contract.ContractDTO;
import com.taltevo.rest.contract.ListContractsByOraganizationIdRestResponse;
import com.taltevo.rest.techpark.expansion.ApplyEntryApplyType;
import com.taltevo.rest.techpark.expansion.EnterpriseApplyEntryCommand;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Renewal: the organization's contracts (the contract list answer, as JSON under "contractData"), one to be
 * chosen; confirming applies to renew it (/techpark/entry/applyEntry).
 */
public class ContractChooseActivity extends BaseFragmentActivity implements RestCallback {
    /**
     * Parallel to the list rows: index i here is the contract shown in row i.
     */
    private final List<ContractDTO> mContracts = new ArrayList<>();
    private ListView mListView;

    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ContractChooseActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_enterprise);
        setTitle("申请续租");
        ListContractsByOraganizationIdRestResponse response = GsonHelper.fromJson(getIntent().getStringExtra("contractData"),
                ListContractsByOraganizationIdRestResponse.class);
        // A null parse result, or an answer without a list, leaves mContracts empty; the screen
        // then shows an empty list plus a toast.
        if (response != null && response.getResponse() != null) {
            mContracts.addAll(response.getResponse());
        }
        // A row is the name, then a space and the contract number, then a new line and the end
        // date, and each part is dropped when null. A contract with only the name "Lease A" shows
        // just "Lease A".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        List<String> rows = new ArrayList<>();
        for (ContractDTO contract : mContracts) {
            rows.add((contract.getName() == null ? "" : contract.getName())
                    + (contract.getContractNumber() == null ? "" : " " + contract.getContractNumber())
                    + (contract.getContractEndDate() == null ? "" : "\n" + format.format(contract.getContractEndDate())));
        }
        mListView = (ListView) findViewById(R.id.list);
        // Single-choice mode is what makes getCheckedItemPosition report the ticked row in the
        // menu handler.
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, rows));
        if (mContracts.isEmpty()) {
            ToastManager.showToastShort(this, "暂无合同");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_confirm, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() != R.id.menu_confirm) {
            return super.onOptionsItemMildSelected(item);
        }
        // INVALID_POSITION means nothing is ticked, and the size check guards the lookup into
        // mContracts below.
        int position = mListView.getCheckedItemPosition();
        if (position == ListView.INVALID_POSITION || position >= mContracts.size()) {
            ToastManager.showToastShort(this, "请选择合同");
            return true;
        }
        EnterpriseApplyEntryCommand cmd = new EnterpriseApplyEntryCommand();
        cmd.setNamespaceId(1);
        cmd.setCommunityId(EntityHelper.getCurrentCommunityId());
        cmd.setEnterpriseId(EntityHelper.getEntityContextId());
        // The command carries the current community, the entity context id as the enterprise, the
        // RENEW apply type and the chosen contract's id.
        cmd.setApplyType(ApplyEntryApplyType.RENEW.getCode());
        cmd.setContractId(mContracts.get(position).getId());
        ApplyEntryRequest request = new ApplyEntryRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
        return true;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Reached only on success: after the toast the screen finishes and returns to whatever
        // opened it.
        ToastManager.showToastShort(this, "续租申请已提交");
        finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Shows nothing itself and returns false; the screen stays open with the choice intact, so
        // confirm can be pressed again.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
