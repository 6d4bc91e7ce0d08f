/*
 * Shows feed entities as a vertical list of large pictures with a title and a "more" link. getView
 * inflates the layout once, attaches a LargePicAdapter over the entities list, and calls
 * updateData. updateData sets the title and triggers the base class's load. onUpdate then refills
 * the list, refreshes the adapter, toggles "more" and notifies the listener. Taps on list items
 * and on "more" go through the base class to its feed.
 */
package com.taltevo.android.modual.launchpad.feedview.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.taltevo.rest.launchpad.LaunchPadLayoutGroupDTO;
import com.taltevo.android.R;
import com.taltevo.android.modual.launchpad.feedview.adapter.LargePicAdapter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.NoScrollListView;
import com.taltevo.rest.launchpad.LaunchPadItemDTO;
import com.taltevo.rest.promotion.ModulePromotionEntityDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 放到feed流里的
 * 单张图 View
 */

public class LargePicFeedView extends FeedBaseView implements AdapterView.OnItemClickListener{

    /**
     * Given to the adapter in getView and refilled in place by onUpdate, never reassigned.
     */
    private List<ModulePromotionEntityDTO> entities;

    private View mView;
    private TextView mTvTitle;
    private TextView mTvMore;
    private NoScrollListView mListView;
    private LargePicAdapter mAdapter;


    public LargePicFeedView(Activity activity, LaunchPadLayoutGroupDTO groupDTO, LaunchPadItemDTO launchPadItemDTO) {
        super(activity, groupDTO, launchPadItemDTO);
        entities = new ArrayList<>();
    }

    @Override
    public View getView(LayoutInflater layoutInflater, ViewGroup container) {
        // The view is inflated once; repeat calls return it as is.
        if (this.mView != null){
            return mView;
        }
        // attachToRoot is false, so the caller is responsible for adding the returned view to its
        // parent.
        mView = layoutInflater.inflate(R.layout.layout_large_pic_feed, container, false);

        mTvTitle =(TextView) mView.findViewById(R.id.tv_title);
        mTvMore = (TextView) mView.findViewById(R.id.tv_more);
        mTvMore.setOnClickListener(mMildClickListener);
        mListView = (NoScrollListView) mView.findViewById(R.id.list_view);
        // Keeping the list unfocusable stops it from taking focus away from the surrounding feed.
        mListView.setFocusable(false);
        mListView.setFocusableInTouchMode(false);
        mListView.setOnItemClickListener(this);
        mAdapter = new LargePicAdapter(entities, mInstanceConfig);
        mListView.setAdapter(mAdapter);

        // Runs only after the views and the adapter exist, because updateData and the onUpdate
        // that follows use them.
        updateData(mLaunchPadItemDTO);

        return mView;
    }

    @Override
    protected void onUpdate(final List<ModulePromotionEntityDTO> dtoList, boolean isHiddenMore) {
        // Old entries are dropped before the new ones are added, so the list always matches the
        // latest result.
        entities.clear();
        entities.addAll(dtoList);
        mAdapter.notifyDataSetChanged();
        mTvMore.setVisibility(isHiddenMore ? View.GONE : View.VISIBLE);
        if (mOnDataUpdatedListener == null){
            return;
        }
        // Passes the callback's list on, after the adapter has been refreshed.
        mOnDataUpdatedListener.onDataUpdated(dtoList);
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            clickMore();
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The entity is taken from the adapter by position. A null entry at that position is
        // ignored and not forwarded.
        ModulePromotionEntityDTO entityDTO = (ModulePromotionEntityDTO) parent.getItemAtPosition(position);
        if (entityDTO == null) {
            return;
        }
        itemClick(entityDTO);
    }

    @Override
    public void updateData(LaunchPadItemDTO launchPadItemDTO) {
        this.mLaunchPadItemDTO = launchPadItemDTO;

        // An empty label keeps the previous title text.
        if (TextUtils.isEmpty(launchPadItemDTO.getItemLabel())) {

        } else {
            mTvTitle.setText(launchPadItemDTO.getItemLabel());
        }

        // Each call reloads the data through the base class's feed.
        getNetworkData();
    }
}
