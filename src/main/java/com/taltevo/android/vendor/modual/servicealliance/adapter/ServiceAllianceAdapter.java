/*
 * Binds enterprises to a RecyclerView with one extra footer row at position mData.size();
 * getItemViewType separates the footer from the items and onBindViewHolder sends items to
 * onBindItem. Subclasses change the item row by overriding onCreateItemHolder and onBindItem, and
 * the protected constructor's flag decides whether the base row shows a poster thumbnail. The
 * caller sets mStopLoadingMore once no more pages remain. The list is held by reference, so the
 * caller appends to it and then notifies.
 */
package com.taltevo.android.vendor.modual.servicealliance.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.rest.yellowPage.ServiceAllianceDTO;

import java.util.List;

/**
 * Service alliance enterprises as list rows (name and description), then one footer row that says whether more
 * pages are loading or the list has ended; so the count is one more than the enterprises.
 */
public class ServiceAllianceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private final List<ServiceAllianceDTO> mData;
    /**
     * Fixed at construction; true makes the base row show iv_poster and load the poster into it.
     */
    private final boolean mShowLogo;
    /**
     * False until the caller reports the last page; it picks the footer text between "loading" and
     * "the end".
     */
    private boolean mStopLoadingMore;

    public ServiceAllianceAdapter(List<ServiceAllianceDTO> data) {
        this(data, false);
    }

    protected ServiceAllianceAdapter(List<ServiceAllianceDTO> data, boolean showLogo) {
        mData = data;
        mShowLogo = showLogo;
    }

    public boolean isStopLoadingMore() {
        return mStopLoadingMore;
    }

    public void setStopLoadingMore(boolean stopLoadingMore) {
        mStopLoadingMore = stopLoadingMore;
        // Rebinds every row, including the footer, because the footer text depends on this flag.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One more than the hits, so an empty list still has its footer, at position 0.
        return mData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is the position just past the data; with three hits, positions 0 to 2 are
        // items and 3 is the footer.
        return position == mData.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FooterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_service_alliance_footer, parent, false));
        }
        return onCreateItemHolder(parent);
    }

    protected RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent) {
        // An anonymous subclass because RecyclerView.ViewHolder is abstract; rows look up their
        // views on each bind instead of caching them.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_service_alliance, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            ((FooterHolder) holder).bind(mData.isEmpty(), mStopLoadingMore);
            return;
        }
        onBindItem(holder, mData.get(position));
    }

    protected void onBindItem(RecyclerView.ViewHolder holder, ServiceAllianceDTO dto) {
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.tv_name)).setText(dto.getName());
        ((TextView) view.findViewById(R.id.tv_description)).setText(dto.getDescription());
        NetworkImageView logo = (NetworkImageView) view.findViewById(R.id.iv_poster);
        // Set on each bind because a recycled row keeps whatever visibility it had before.
        logo.setVisibility(mShowLogo ? View.VISIBLE : View.GONE);
        if (mShowLogo) {
            RequestManager.applyPortrait(logo, dto.getPosterUrl());
        }
    }

    /**
     * The last row: nothing while the list is empty, else "loading" or, once paging stopped, "the end".
     */
    static class FooterHolder extends RecyclerView.ViewHolder {
        FooterHolder(View itemView) {
            super(itemView);
        }

        void bind(boolean empty, boolean stopLoadingMore) {
            TextView hint = (TextView) itemView.findViewById(R.id.tv_footer);
            hint.setVisibility(empty ? View.GONE : View.VISIBLE);
            // The text is set even while the hint is hidden, so it is already current once the
            // list fills.
            hint.setText(stopLoadingMore ? R.string.loading_footer_the_end : R.string.loading_footer_loading);
        }
    }
}
