/*
 * Loads a user's rental bills for one bill status and an optional resource type, and pages through
 * them. findRentalBills sends one request at a time, guarded by mLoading, which onRestStateChanged
 * clears when the request ends. onRestComplete replaces or extends mRentalBills and stores the
 * next page anchor, which the scroll listener uses to fetch more once the last row is shown. A
 * RecordUpdateEvent from the EventBus restarts from the first page, and a tapped row opens that
 * bill's detail as JSON.
 */
package com.taltevo.android.vendor.modual.resourcereservation.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.events.reservation.RecordUpdateEvent;
import com.taltevo.android.vendor.modual.resourcereservation.activity.OrderDetailActivity;
import com.taltevo.android.vendor.modual.resourcereservation.adapter.OnRecyclerItemClickListener;
import com.taltevo.android.vendor.modual.resourcereservation.adapter.OrderRecordAdapter;
import com.taltevo.android.vendor.modual.resourcereservation.rest.FindRentalBillsRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.rentalv2.FindRentalBillsCommand;
import com.taltevo.rest.rentalv2.FindRentalBillsCommandResponse;
import com.taltevo.rest.rentalv2.FindUserRentalBillsRestResponse;
import com.taltevo.rest.rentalv2.RentalBillDTO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the reservation records: the user's rental bills of a resource type in one bill query status, page by
 * page as the list is scrolled to its end; a bill opens its detail. Reloads when a bill changed.
 */
public class OrderRecordFragment extends BaseFragment implements RestCallback {

    private static final String KEY_BILL_STATUS = "key_bill_status";
    private static final String KEY_RESOURCE_TYPE_ID = "key_resource_type_id";

    private byte mBillStatus;
    /**
     * Null when the arguments carry no resource type; the command is then sent without one.
     */
    private Long mResourceTypeId;
    /**
     * Anchor for the next page, taken from the last response. It is null after a response without
     * one or with no body, which stops loading on scroll.
     */
    private Long mPageAnchor;
    /**
     * True from the moment a request is sent until it reaches DONE or QUIT; while it is set,
     * further loads are skipped.
     */
    private boolean mLoading;

    private final List<RentalBillDTO> mRentalBills = new ArrayList<>();
    private OrderRecordAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private TextView mTvEmpty;

    public static OrderRecordFragment newInstance(byte billStatus, Long resourceTypeId) {
        OrderRecordFragment fragment = new OrderRecordFragment();
        Bundle args = new Bundle();
        args.putByte(KEY_BILL_STATUS, billStatus);
        // The key is left out for null, so onCreate can tell no type apart from an id of 0.
        if (resourceTypeId != null) {
            args.putLong(KEY_RESOURCE_TYPE_ID, resourceTypeId);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBillStatus = getArguments().getByte(KEY_BILL_STATUS);
        mResourceTypeId = getArguments().containsKey(KEY_RESOURCE_TYPE_ID) ? getArguments().getLong(KEY_RESOURCE_TYPE_ID) : null;
        // Checked first because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_record, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new OrderRecordAdapter(getContext(), mRentalBills);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // The layout position indexes mRentalBills directly, which relies on the adapter
                // showing this same list in order.
                OrderDetailActivity.actionActivity(getContext(), GsonHelper.toJson(mRentalBills.get(vh.getLayoutPosition())));
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // Loads more only when scrolling stops, a next anchor exists and the last row is
                // visible. With 20 bills, a last visible position of 19 gives 19 + 1 == 20 and
                // fetches the next page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mPageAnchor != null
                        && mLayoutManager.findLastVisibleItemPosition() + 1 == mAdapter.getItemCount()) {
                    findRentalBills(mPageAnchor);
                }
            }
        });
        // The first page is requested with a null anchor; onRestComplete uses that null to clear
        // the list.
        findRentalBills(null);
    }

    private void findRentalBills(Long pageAnchor) {
        if (mLoading) {
            return;
        }
        mLoading = true;
        FindRentalBillsCommand cmd = new FindRentalBillsCommand();
        cmd.setResourceTypeId(mResourceTypeId);
        cmd.setBillStatus(mBillStatus);
        cmd.setPageAnchor(pageAnchor);
        FindRentalBillsRequest request = new FindRentalBillsRequest(getContext(), cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordUpdateEvent(RecordUpdateEvent event) {
        // Clears the guard first, so the reload is sent even while a page request is still
        // running.
        mLoading = false;
        findRentalBills(null);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        FindRentalBillsCommandResponse resp = ((FindUserRentalBillsRestResponse) response).getResponse();
        // A first page replaces the list, a later one adds to it.
        if (((FindRentalBillsCommand) request.getCommand()).getPageAnchor() == null) {
            mRentalBills.clear();
        }
        // A null response leaves no anchor, which ends paging until the next first-page load.
        mPageAnchor = resp == null ? null : resp.getNextPageAnchor();
        if (resp != null && resp.getRentalBills() != null) {
            mRentalBills.addAll(resp.getRentalBills());
        }
        mAdapter.notifyDataSetChanged();
        // Recomputed after every page, so the label shows whenever the combined list is empty.
        mTvEmpty.setVisibility(mRentalBills.isEmpty() ? View.VISIBLE : View.GONE);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        if (state == RestRequestBase.RestState.DONE || state == RestRequestBase.RestState.QUIT) {
            // Both end states release the guard, so the next scroll or update can load again.
            mLoading = false;
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate, so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
