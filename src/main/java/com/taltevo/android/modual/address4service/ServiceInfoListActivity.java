/*
 * Lists the addresses a user can pick for a service, grouped under up to three headers, and hands
 * the picked row back to the caller as a result. onCreate builds the adapter over the shared
 * mItems list, marks the current address id from the intent and calls load(). onRestComplete
 * rebuilds mItems from the server reply plus the company and family lists from
 * ServiceAddressUtils, then refreshes the adapter. Tapping a non-header row ends the activity with
 * RESULT_OK, and the claim screen triggers a reload only when it reports RESULT_OK.
 */
package com.taltevo.android.modual.address4service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.address4service.adapter.ServiceInfoAdapter;
import com.taltevo.android.rest.address.GetUserRelatedAddressRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.AddressDTO;
import com.taltevo.rest.ui.user.GetUserRelatedAddressCommand;
import com.taltevo.rest.ui.user.UserGetUserRelatedAddressesRestResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses the address a service is for (the web page's service-address confirm): the user's own service addresses
 * (/ui/user/getUserRelatedAddresses), then the company and family addresses of the user's scenes, the one passed in
 * checked. A new one is added with {@link ServiceAddressClaimActivity}. The chosen address is returned under
 * key_service_name, key_service_cellphone, service_address, service_address_id and service_address_tag.
 */
public class ServiceInfoListActivity extends BaseFragmentActivity implements RestCallback {
    private static final String KEY_ADDRESS_ID = "key_address_id";
    private static final int REQUEST_CODE_CLAIM = 1;

    /**
     * The adapter shares this list by reference, so it is cleared and refilled in place and then
     * notifyDataSetChanged is called. Assigning a new list object here would leave the adapter on
     * the old one.
     */
    private final List<IServiceAddressItem> mItems = new ArrayList<>();
    private ServiceInfoAdapter mAdapter;

    public static Intent buildIntent(Context context, long addressId) {
        Intent intent = new Intent(context, ServiceInfoListActivity.class);
        intent.putExtra(KEY_ADDRESS_ID, addressId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_info_list);
        setTitle(getString(R.string.service_address_choose));
        ListView listView = (ListView) findViewById(R.id.list);
        mAdapter = new ServiceInfoAdapter(this, mItems, null);
        // The value is 0L when the caller passed no id, for example with an intent not built by
        // buildIntent.
        mAdapter.setCurAddressId(getIntent().getLongExtra(KEY_ADDRESS_ID, 0L));
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows cannot be picked. Every other row is cast to ServiceInfoItem, which
                // works because onRestComplete only ever adds headers and those items.
                if (!mAdapter.isHeader(position)) {
                    returnResult((ServiceInfoItem) mAdapter.getAddressItem(position));
                }
            }
        });
        findViewById(R.id.btn_add_address).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                ServiceAddressClaimActivity.actionForResult(ServiceInfoListActivity.this, REQUEST_CODE_CLAIM);
            }
        });
        load();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the claim request is handled here and it never reaches super. A claim that does not
        // return RESULT_OK leaves the list as it is.
        if (requestCode == REQUEST_CODE_CLAIM) {
            if (resultCode == RESULT_OK) {
                // The whole list is fetched again from the server, rather than the claimed address
                // being inserted locally.
                load();
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void load() {
        GetUserRelatedAddressRequest request = new GetUserRelatedAddressRequest(this, new GetUserRelatedAddressCommand());
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * The address id goes back as the row's targetId. Name and cellphone are whatever the row was
     * built with, which for rows built here are the default name and phone.
     */
    private void returnResult(ServiceInfoItem item) {
        Intent intent = new Intent();
        intent.putExtra("key_service_name", item.name);
        intent.putExtra("key_service_cellphone", item.cellphone);
        intent.putExtra("service_address", item.address);
        intent.putExtra("service_address_id", item.targetId);
        intent.putExtra("service_address_tag", item.addressTag);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The same default name and phone are attached to every row, whatever section the row is
        // in.
        String name = ServiceAddressUtils.getDefaultName(this);
        String phone = ServiceAddressUtils.getDefaultPhone(this);
        // The list is cleared before refilling so that a reload after a claim does not duplicate
        // rows.
        mItems.clear();
        List<AddressDTO> addresses = ((UserGetUserRelatedAddressesRestResponse) response).getResponse();
        // A null or empty reply drops the 'mine' section completely, header included.
        if (addresses != null && !addresses.isEmpty()) {
            mItems.add(new ServiceHeaderInfo(getString(R.string.service_address_mine), ""));
            for (AddressDTO address : addresses) {
                // Own addresses carry tag 1, and a DTO whose id is null gives targetId 0L.
                mItems.add(new ServiceInfoItem(name, phone, address.getAddress(), 1,
                        address.getId() == null ? 0L : address.getId()));
            }
        }
        // Company rows follow the server's rows and family rows come last. Each section gets its
        // header only when it has rows, so the order is mine, company, family.
        List<IServiceAddressItem> company = ServiceAddressUtils.getSenceCompanyAddress(this, name, phone);
        if (!company.isEmpty()) {
            mItems.add(new ServiceHeaderInfo(getString(R.string.service_address_company), ""));
            mItems.addAll(company);
        }
        List<IServiceAddressItem> family = ServiceAddressUtils.getSenceFamilyAddress(this, name, phone);
        if (!family.isEmpty()) {
            mItems.add(new ServiceHeaderInfo(getString(R.string.service_address_family), ""));
            mItems.addAll(family);
        }
        mAdapter.notifyDataSetChanged();
        // Headers are only added together with rows, so the empty notice shows exactly when all
        // three sections came back empty.
        findViewById(R.id.tv_empty).setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Nothing is changed on error, so a failed reload leaves the rows already shown.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Progress shows on RUNNING and is hidden on either DONE or QUIT.
        switch (state) {
            case RUNNING:
                showProgress();
                break;
            case DONE:
            case QUIT:
                hideProgress();
                break;
            default:
                break;
        }
    }
}
