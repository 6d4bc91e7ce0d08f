/*
 * Shows feed entities as a horizontally scrolling row with a title and a "more" link. getView
 * inflates the layout once, connects a GalleryAdapter to the entities list, and then calls
 * updateData. updateData sets the title and asks the base class to load data. The result arrives
 * in onUpdate, which refills the list, refreshes the adapter, shows or hides "more" and notifies
 * the listener. Taps on items and on "more" are passed back through the base class to its feed.
 */
package com.taltevo.android.modual.launchpad.feedview.view;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.rest.launchpad.LaunchPadLayoutGroupDTO;
import com.taltevo.android.R;
import com.taltevo.android.modual.launchpad.feedview.adapter.GalleryAdapter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.widget.NestedRecyclerView;
import com.taltevo.rest.launchpad.LaunchPadItemDTO;
import com.taltevo.rest.promotion.ModulePromotionEntityDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 放到feed流里的
 * 横向画廊 View
 */

public class GalleryFeedView extends FeedBaseView implements GalleryAdapter.OnItemClickListener {

    /**
     * This same list object is handed to the adapter in getView and is cleared and refilled in
     * onUpdate, never reassigned. Item positions therefore match what the adapter shows.
     */
    private List<ModulePromotionEntityDTO> entities;

    private View mView;
    private TextView mTvTitle;
    private TextView mTvMore;
    private NestedRecyclerView mRecyclerView;
    private GalleryAdapter mAdapter;

    public GalleryFeedView(Activity activity, LaunchPadLayoutGroupDTO groupDTO, LaunchPadItemDTO launchPadItemDTO) {
        super(activity, groupDTO, launchPadItemDTO);
        entities = new ArrayList<>();
    }

    @Override
    public View getView(LayoutInflater layoutInflater, ViewGroup container) {
        // The view is built only once; later calls return the cached view without reloading data.
        if (this.mView != null){
            return mView;
        }

        // With no container nothing is inflated and null is returned. mView stays unset, so a
        // later call with a container can still build the view.
        if (container == null){
            return mView;
        }

        // attachToRoot is false: the container only supplies layout params, and the caller adds
        // the view itself.
        mView = layoutInflater.inflate(R.layout.layout_gallery_feed, container, false);

        mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
        mTvMore = (TextView) mView.findViewById(R.id.tv_more);
        mTvMore.setOnClickListener(mMildClickListener);
        mRecyclerView = (NestedRecyclerView) mView.findViewById(R.id.gallery);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(container.getContext(), LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // With nested scrolling off, the row does not pass nested scroll events up to the
        // enclosing feed.
        mRecyclerView.setNestedScrollingEnabled(false);

        mAdapter = new GalleryAdapter(entities, mInstanceConfig);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

        // This must run after the views and the adapter are set up, because updateData writes
        // mTvTitle and the loaded result reaches mAdapter and mTvMore through onUpdate.
        updateData(mLaunchPadItemDTO);

        return mView;
    }

    @Override
    protected void onUpdate(List<ModulePromotionEntityDTO> dtoList, boolean isHiddenMore) {
        // The list is replaced, not appended to: a 5-item list followed by a 3-item result shows 3
        // items.
        entities.clear();
        entities.addAll(dtoList);
        mAdapter.notifyDataSetChanged();
        // When isHiddenMore is true the link is set to GONE, so it takes no space in the layout.
        mTvMore.setVisibility(isHiddenMore ? View.GONE : View.VISIBLE);
        if (mOnDataUpdatedListener == null){
            return;
        }
        // The listener receives the callback's list, not the entities copy held here.
        mOnDataUpdatedListener.onDataUpdated(dtoList);
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            clickMore();
        }
    };

    @Override
    public void onItemClick(int position) {
        // position indexes entities, the same list the adapter displays.
        ModulePromotionEntityDTO entityDTO = entities.get(position);
        if (entityDTO == null) {
            return;
        }
        itemClick(entityDTO);
    }


    @Override
    public void updateData(LaunchPadItemDTO launchPadItemDTO) {
        this.mLaunchPadItemDTO = launchPadItemDTO;

        // An empty label leaves whatever title was shown before.
        if (TextUtils.isEmpty(launchPadItemDTO.getItemLabel())) {

        } else {
            mTvTitle.setText(launchPadItemDTO.getItemLabel());
        }

        // Every call starts a new load, so the displayed entities follow the latest response.
        getNetworkData();
    }
}
