/*
 * Builds a launchpad feed block with a title, a list of small-picture promotion entries and a
 * "more" link. getView inflates the layout once, binds the adapter to the shared entities list,
 * then calls updateData, which sets the title and asks the base class for network data. Results
 * come back through onUpdate, which refills the list and shows or hides the more link. Item clicks
 * go to itemClick, and clicks on the more link go through the MildClickListener to clickMore.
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
import com.taltevo.android.modual.launchpad.feedview.adapter.SmallPicAdapter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.NoScrollListView;
import com.taltevo.rest.launchpad.LaunchPadItemDTO;
import com.taltevo.rest.promotion.ModulePromotionEntityDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 小图头条
 */
public class SmallPicFeedView extends FeedBaseView implements AdapterView.OnItemClickListener {
    private View mView;
    private TextView mTvTitle;
    private TextView mTvMore;
    private NoScrollListView mListView;

    private SmallPicAdapter mAdapter;
    /**
     * The adapter holds this same list instance, so updates must change its contents in place
     * rather than assign a new list.
     */
    private List<ModulePromotionEntityDTO> entities;//头条数据

    private MildClickListener mMildClickListener;

    public SmallPicFeedView(Activity activity, LaunchPadLayoutGroupDTO layoutGroupDTO, LaunchPadItemDTO launchPadItemDTO) {
        super(activity, layoutGroupDTO, launchPadItemDTO);

        entities = new ArrayList<>();
        // Built once in the constructor, so the same listener is attached whenever the more link
        // is set up.
        mMildClickListener = new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                clickMore();
            }
        };
    }

    @Override
    public View getView(LayoutInflater layoutInflater, ViewGroup parent) {
        // Later calls return the cached view, so inflation, adapter setup and the first data load
        // run only once per instance.
        if (null != mView) {
            return mView;
        }
        mView = layoutInflater.inflate(R.layout.layout_small_pic_feed, parent, false);
        mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
        mTvMore = (TextView) mView.findViewById(R.id.tv_more);
        mTvMore.setOnClickListener(mMildClickListener);
        mListView = (NoScrollListView) mView.findViewById(R.id.list_view);
        mListView.setFocusable(false);
        mListView.setFocusableInTouchMode(false);
        mAdapter = new SmallPicAdapter(entities, mInstanceConfig);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        // Runs last because updateData writes to mTvTitle and the data it triggers reaches
        // mAdapter, and both exist only after the lines above.
        updateData(mLaunchPadItemDTO);
        return mView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ModulePromotionEntityDTO dto = (ModulePromotionEntityDTO) parent.getItemAtPosition(position);
        // The clicked position may yield no entry; such clicks are ignored.
        if (dto == null)
            return;
        itemClick(dto);
    }

    @Override
    public void updateData(LaunchPadItemDTO launchPadItemDTO) {
        mLaunchPadItemDTO = launchPadItemDTO;
        // An empty or missing label keeps whatever the title view already shows.
        if (!TextUtils.isEmpty(launchPadItemDTO.getItemLabel())) {
            mTvTitle.setText(mLaunchPadItemDTO.getItemLabel());
        }
        getNetworkData();
    }

    @Override
    protected void onUpdate(List<ModulePromotionEntityDTO> dtos, boolean isLast) {
        // Clearing and refilling keeps the adapter's list reference valid before it is told to
        // redraw.
        entities.clear();
        entities.addAll(dtos);
        mAdapter.notifyDataSetChanged();
        // isLast true means nothing more to load, so the more link is hidden.
        mTvMore.setVisibility(isLast ? View.GONE : View.VISIBLE);
        if (null != mOnDataUpdatedListener) {
            mOnDataUpdatedListener.onDataUpdated(dtos);
        }
    }
}
