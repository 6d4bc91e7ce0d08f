/*
 * Shows rental sites in a RecyclerView, with one extra footer row after the last site that holds a
 * loading indicator. Each site row fills in the price, spec, cover, name and address, and hides
 * any text field whose value is empty. Its appointment button serializes the site to JSON and
 * opens either the time-unit chooser or the reserve screen, depending on how many price rules the
 * site has. A tap on a row is passed to the listener as the adapter position. The footer indicator
 * stays visible until setStopLoadingMore(true) is called.
 */
package com.taltevo.android.vendor.modual.resourcereservation.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.modual.resourcereservation.RentalUtils;
import com.taltevo.android.vendor.modual.resourcereservation.fragment.ChooseTimeUnitFragment;
import com.taltevo.android.vendor.modual.resourcereservation.fragment.ReserveFragment;
import com.taltevo.android.vendor.widget.aspectratioview.NetworkAspectRatioImageView;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.rentalv2.RentalSiteDTO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ResourceDefaultPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = ResourceDefaultPageAdapter.class.getSimpleName();

    private static final int TYPE_NORMAL_ITEM = 0;
    private static final int TYPE_FOOTER_ITEM = 1;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * The ViewHolder constructor reads this, so it must be set before rows are created; rows built
     * earlier never get a row click handler.
     */
    OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * The constructor replaces this with the caller's list by reference, so later changes to that
     * list show up after a notify; a null list gives zero rows.
     */
    private List<RentalSiteDTO> mRentalSites = new ArrayList<>();
    private boolean isStopLoadingMore;

    public ResourceDefaultPageAdapter(List<RentalSiteDTO> rentalSites) {
        this.mRentalSites = rentalSites;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the two types returned by getItemViewType reach this switch, so holder is not left
        // null in practice.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_NORMAL_ITEM:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_default_page, parent, false);
                holder = new ViewHolder(view);
                break;
            case TYPE_FOOTER_ITEM:
                View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_load_more, parent, false);
                holder = new FooterViewHolder(footerView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer comes after every site, so a normal position maps straight to the same list
        // index.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bindData(mRentalSites.get(position));
        } else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).setVisibility(isStopLoadingMore ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer; for example, with 3 sites the count is 4, position 3 is
        // the footer and positions 0 to 2 are sites.
        return position + 1 == getItemCount() ? TYPE_FOOTER_ITEM : TYPE_NORMAL_ITEM;
    }

    @Override
    public int getItemCount() {
        // An empty list still yields 1 (the footer alone), while a null list yields 0 with no
        // footer.
        return mRentalSites != null ? mRentalSites.size() + 1 : 0;
    }

    public void setStopLoadingMore(boolean isStopLoadingMore) {
        this.isStopLoadingMore = isStopLoadingMore;
        // A full refresh is needed so the footer rebinds and picks up the new visibility.
        notifyDataSetChanged();
    }

    public boolean isStopLoadingMore() {
        return isStopLoadingMore;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvPrice;
        private TextView tvSpec;
        private NetworkAspectRatioImageView ivCover;
        private TextView tvResourceName;
        private TextView tvAddress;
        private TextView tvMakeAppoint;

        public ViewHolder(View itemView) {
            super(itemView);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvSpec = (TextView) itemView.findViewById(R.id.tv_spec);
            ivCover = (NetworkAspectRatioImageView) itemView.findViewById(R.id.iv_cover);
            tvResourceName = (TextView) itemView.findViewById(R.id.tv_resource_name);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            tvMakeAppoint = (TextView) itemView.findViewById(R.id.tv_make_appoint);

            // This outer check runs once per holder; the inner check below guards against the
            // listener being cleared later.
            if (mOnItemClickListener != null) {
                itemView.setOnClickListener(new MildClickListener() {
                    @Override
                    public void onMildClick(View view) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(getAdapterPosition());
                        }
                    }
                });
            }

        }

        /**
         * Each field is set to GONE when empty because recycled holders may still show the
         * previous site's values.
         */
        public void bindData(final RentalSiteDTO dto) {
            //价格
            if (!TextUtils.isEmpty(dto.getAvgPriceStr())){
                tvPrice.setText(RentalUtils.getSpannableRentalSitePrice(dto.getAvgPriceStr()));
                tvPrice.setVisibility(View.VISIBLE);
            } else {
                tvPrice.setVisibility(View.GONE);
            }

            //规格
            if (!TextUtils.isEmpty(dto.getSpec())){
                tvSpec.setText(dto.getSpec());
                tvSpec.setVisibility(View.VISIBLE);
            } else {
                tvSpec.setVisibility(View.GONE);
            }

            //封面
            RequestManager.applyPortrait(ivCover, dto.getCoverUrl());

            //资源名称
            if (!TextUtils.isEmpty(dto.getSiteName())) {
                tvResourceName.setText(dto.getSiteName());
                tvResourceName.setVisibility(View.VISIBLE);
            } else {
                tvResourceName.setVisibility(View.GONE);
            }

            //资源地址
            if (!TextUtils.isEmpty(dto.getAddress())) {
                tvAddress.setText(dto.getAddress());
                tvAddress.setVisibility(View.VISIBLE);
            } else {
                tvAddress.setVisibility(View.GONE);
            }

            // The click listener is replaced on each bind so that it captures the dto currently
            // bound to this row.
            tvMakeAppoint.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View view) {
                    // isNotEmpty is false for a null list too, so a site without rules goes
                    // straight to the reserve screen.
                    if (!CollectionUtils.isNotEmpty(dto.getSitePriceRules())) {
                        //无时间单元，直接到预约界面
                        ReserveFragment.actionActivity(view.getContext(), GsonHelper.toJson(dto));
                    } else {
                        if (dto.getSitePriceRules().size() > 1) {
                            //时间单元 > 1跳转时间选择界面
                            ChooseTimeUnitFragment.actionActivity(view.getContext(), GsonHelper.toJson(dto));
                        } else {
                            //时间单元 ＝ 1，直接到预约界面
                            ReserveFragment.actionActivity(view.getContext(), GsonHelper.toJson(dto));
                        }
                    }
                }
            });
        }

    }

    /**
     * This class is static and touches only its own loading view, so it does not depend on adapter
     * state.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {

        private View loadingView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            this.loadingView = itemView.findViewById(R.id.loading_view);
        }

        /**
         * Only the indicator is hidden; the footer row itself stays in the list and keeps its
         * position.
         */
        public void setVisibility(int visibility) {
            loadingView.setVisibility(visibility);
        }

    }

}
