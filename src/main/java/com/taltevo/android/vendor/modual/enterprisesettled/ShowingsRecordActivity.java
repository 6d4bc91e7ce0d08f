/*
 * Lists application records for the current community, filtered by the cached user as lease
 * issuer, and lets pending ones be marked processed. loadRecords and updateStatus tag their
 * requests with REQUEST_LIST and REQUEST_UPDATE_STATUS, and the shared callbacks branch on that
 * id. A successful status update does not touch the list directly: it posts RefreshRecordsEvent,
 * which onRefreshRecordsEvent handles by calling loadRecords to replace mRecords and redraw.
 * Section labels come from two parallel intent lists that map section order codes to display
 * names.
 */
package com.taltevo.android.vendor.modual.enterprisesettled;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.enterprisesettled.event.RefreshRecordsEvent;
import com.taltevo.android.vendor.modual.enterprisesettled.rest.ListEnterpriseApplyEntryRequest;
import com.taltevo.android.vendor.modual.enterprisesettled.rest.ListEnterpriseApplyEntryRestResponse;
import com.taltevo.android.vendor.modual.enterprisesettled.rest.UpdateApplyEntryStatusRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.techpark.expansion.ApplyEntrySourceType;
import com.taltevo.rest.techpark.expansion.ApplyEntryStatus;
import com.taltevo.rest.techpark.expansion.EnterpriseApplyEntryDTO;
import com.taltevo.rest.techpark.expansion.LeasePromotionOrder;
import com.taltevo.rest.techpark.expansion.ListEnterpriseApplyEntryCommand;
import com.taltevo.rest.techpark.expansion.ListEnterpriseApplyEntryResponse;
import com.taltevo.rest.techpark.expansion.UpdateApplyEntryStatusCommand;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The lease issuer's showings records: the viewings booked with them and other applications, each labelled with
 * the display name of its section (a space for rent belongs to the LEASE_PROMOTION section, a building to
 * PARK_INTRODUCE). Tapping a pending record marks it processed; the list reloads on {@link RefreshRecordsEvent}.
 */
public class ShowingsRecordActivity extends BaseFragmentActivity implements RestCallback {
    /**
     * The names list and the orders list are read as parallel: the name at index i labels the
     * section whose order code sits at index i.
     */
    private static final String KEY_DISPLAY_NAMES = "displayNames";
    private static final String KEY_DISPLAY_ORDERS = "displayOrders";
    /**
     * These ids let onRestComplete and onRestError tell the list load apart from the status
     * update.
     */
    private static final int REQUEST_LIST = 1;
    private static final int REQUEST_UPDATE_STATUS = 2;

    private ArrayList<String> mDisplayNames;
    private ArrayList<Integer> mDisplayOrders;
    /**
     * Cleared and refilled on every successful list load; the adapter reads it directly.
     */
    private final List<EnterpriseApplyEntryDTO> mRecords = new ArrayList<>();
    private RecordAdapter mAdapter;
    private UiSceneView mUiSceneView;

    public static void actionActivity(Context context, ArrayList<String> displayNames, ArrayList<Integer> displayOrders) {
        Intent intent = new Intent(context, ShowingsRecordActivity.class);
        intent.putStringArrayListExtra(KEY_DISPLAY_NAMES, displayNames);
        intent.putIntegerArrayListExtra(KEY_DISPLAY_ORDERS, displayOrders);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_settled_list);
        setTitle("看房记录");
        mDisplayNames = getIntent().getStringArrayListExtra(KEY_DISPLAY_NAMES);
        mDisplayOrders = getIntent().getIntegerArrayListExtra(KEY_DISPLAY_ORDERS);

        // The scene view, added to the root layout, switches the content between loading, empty,
        // failed and loaded states.
        mUiSceneView = new UiSceneView(this, findViewById(R.id.content_container));
        mUiSceneView.setEmptyMsg("暂无看房记录");
        mUiSceneView.setFailedMsg(R.string.load_data_fail);
        ((FrameLayout) findViewById(R.id.layout_root)).addView(mUiSceneView.getView());

        ListView listView = (ListView) findViewById(R.id.list_shots);
        mAdapter = new RecordAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            EnterpriseApplyEntryDTO record = mAdapter.getItem(position);
            // Only records whose status is PROCESSING react to a tap; processed records and
            // records with no status are ignored.
            if (record.getStatus() == null || record.getStatus().byteValue() != ApplyEntryStatus.PROCESSING.getCode()) {
                return;
            }
            // The record's id is sent only after the user confirms; cancel does nothing.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.dialog_title_hint)
                    .setMessage("标记为已处理？")
                    .setNegativeButton(R.string.dialog_cancel_button_text, null)
                    .setPositiveButton(R.string.dialog_ok_button_text, (dialog, which) -> updateStatus(record.getId()))
                    .show();
        });

        // The loading state is shown only for the first load; later reloads keep the current list
        // until the answer arrives.
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
        loadRecords();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshRecordsEvent(RefreshRecordsEvent event) {
        loadRecords();
    }

    private void loadRecords() {
        ListEnterpriseApplyEntryCommand cmd = new ListEnterpriseApplyEntryCommand();
        cmd.setNamespaceId(1);
        cmd.setCommunityId(EntityHelper.getCurrentCommunityId());
        // With no cached user no issuer filter is set, and the command carries only namespace and
        // community.
        if (UserCacheSupport.get(this) != null) {
            cmd.setLeaseIssuerId(UserCacheSupport.get(this).getId());
        }
        ListEnterpriseApplyEntryRequest request = new ListEnterpriseApplyEntryRequest(this, cmd);
        request.setId(REQUEST_LIST);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void updateStatus(Long id) {
        UpdateApplyEntryStatusCommand cmd = new UpdateApplyEntryStatusCommand();
        cmd.setId(id);
        // PROCESSED is the only status this screen ever sets.
        cmd.setStatus(ApplyEntryStatus.PROCESSED.getCode());
        UpdateApplyEntryStatusRequest request = new UpdateApplyEntryStatusRequest(this, cmd);
        request.setId(REQUEST_UPDATE_STATUS);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /** The display name of the section a record's source belongs to, or null. */
    String sectionName(Byte sourceType) {
        // If either list is missing, for instance when the activity was started without them, the
        // record gets no label.
        if (sourceType == null || mDisplayNames == null || mDisplayOrders == null) {
            return null;
        }
        // FOR_RENT sources map to the lease promotion section. Every other non-null source type,
        // including unknown codes, falls to the park introduction section.
        LeasePromotionOrder order = sourceType.byteValue() == ApplyEntrySourceType.FOR_RENT.getCode()
                ? LeasePromotionOrder.LEASE_PROMOTION : LeasePromotionOrder.PARK_INTRODUCE;
        // The code is cast to int so its boxed value is an Integer that can equal the list's
        // Integer elements. With orders [3, 1] and names ["Rent", "Park"], an order code of 1
        // gives index 1 and the label "Park"; a code absent from the list gives -1 and null.
        int index = mDisplayOrders.indexOf((int) order.getCode());
        // The size check covers a names list shorter than the orders list.
        return index >= 0 && index < mDisplayNames.size() ? mDisplayNames.get(index) : null;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The status update reloads through the event instead of editing mRecords in place, so the
        // shown list comes from the server again.
        if (request.getId() == REQUEST_UPDATE_STATUS) {
            EventBus.getDefault().post(new RefreshRecordsEvent());
            return true;
        }
        // Any other completion is the list answer; a null response or empty entries clears the
        // list and shows the empty state.
        ListEnterpriseApplyEntryResponse rsp = ((ListEnterpriseApplyEntryRestResponse) response).getResponse();
        mRecords.clear();
        if (rsp != null && CollectionUtils.isNotEmpty(rsp.getEntrys())) {
            mRecords.addAll(rsp.getEntrys());
        }
        mAdapter.notifyDataSetChanged();
        mUiSceneView.updateUIStatus(mRecords.isEmpty() ? UiSceneView.UiScene.EMPTY : UiSceneView.UiScene.LOADING_SUCCESS);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // A failed status update leaves the list and its state unchanged; only a failed load shows
        // the failed scene.
        if (request.getId() == REQUEST_LIST) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    /** A record: applicant and phone, section and source, and whether it is processed. */
    private class RecordAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mRecords.size();
        }

        @Override
        public EnterpriseApplyEntryDTO getItem(int position) {
            return mRecords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_showings_record, parent, false);
            }
            // The applicant name gets its trailing space only when present, so a record with only
            // a phone shows the bare phone.
            EnterpriseApplyEntryDTO record = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(
                    (record.getApplyUserName() == null ? "" : record.getApplyUserName() + " ")
                            + (record.getContactPhone() == null ? "" : record.getContactPhone()));
            // A known section prefixes the source name with a full-width colon; with no section
            // the source name stands alone.
            String section = sectionName(record.getSourceType());
            ((TextView) convertView.findViewById(R.id.tv_source)).setText(
                    (section == null ? "" : section + "：") + (record.getSourceName() == null ? "" : record.getSourceName()));
            // Any status but PROCESSED, null included, is labelled as pending.
            boolean processed = record.getStatus() != null && record.getStatus().byteValue() == ApplyEntryStatus.PROCESSED.getCode();
            ((TextView) convertView.findViewById(R.id.tv_status)).setText(processed ? "已处理" : "待处理");
            return convertView;
        }
    }
}
