/*
 * Binds a list of promotion entities to cards in a RecyclerView, with each card's left and right
 * margins set by its place in the list. onCreateViewHolder inflates the gallery card layout and
 * wraps it in a ViewHolder. onBindViewHolder then fills the card with the poster image and a
 * subject whose line limit comes from the instance config. It also fills the first info entry and
 * an optional logo and price label, both read from the entity's JSON metadata. fixInfo1Width runs
 * last so the info text leaves room for a visible price label. Card clicks reach the registered
 * OnItemClickListener with the holder's current adapter position.
 */
package com.taltevo.android.modual.launchpad.feedview.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import org.json.JSONException;
import org.json.JSONObject;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.widget.aspectratioview.NetworkAspectRatioImageView;
import com.android.volley.toolbox.NetworkImageView;
import com.taltevo.rest.promotion.ModulePromotionEntityDTO;
import com.taltevo.rest.promotion.ModulePromotionInfoDTO;
import com.taltevo.rest.promotion.ModulePromotionInfoType;
import com.taltevo.rest.widget.OPPushInstanceConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * Gallery style feedview
 */
public class GalleryAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference rather than copied, so binding and getItemCount read the caller's list
     * directly.
     */
    private List<ModulePromotionEntityDTO> mEntities;
    /**
     * May be null; binding then falls back to a one-line subject.
     */
    private OPPushInstanceConfig mInstanceConfig;

    /**
     * Read when each ViewHolder is built, so it must be set before holders are created for card
     * clicks to be wired.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        NetworkImageView mIvLogo;
        NetworkAspectRatioImageView mPicture;
        TextView mSubject;
        TextView mDesc;
        RelativeLayout mContainer;
        TextView mInfo1;
        TextView mInfo2;
        /**
         * Only mInfo1 is added, so at most one info entry from the DTO is shown; mInfo2 is kept
         * for the price label instead.
         */
        List<TextView> mInfoViews;

        public ViewHolder(View itemView) {
            super(itemView);
            this.mInfoViews = new ArrayList();
            this.mContainer = itemView.findViewById(R.id.container);
            this.mIvLogo = itemView.findViewById(R.id.iv_logo);
            this.mPicture = itemView.findViewById(R.id.picture);
            this.mSubject = itemView.findViewById(R.id.subject);
            this.mDesc = itemView.findViewById(R.id.desc);
            this.mInfo1 = itemView.findViewById(R.id.info1);
            this.mInfoViews.add(this.mInfo1);
            this.mInfo2 = itemView.findViewById(R.id.info2);
            // Strike-through for the price label
            this.mInfo2.getPaint().setFlags(this.mInfo2.getPaint().getFlags() | 16);
            // The listener is checked once per holder here. A listener set later does not reach
            // holders that already exist, though onClick reads whatever listener is current.
            if (GalleryAdapter.this.mOnItemClickListener == null) {
            } else {
                this.mContainer.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            if (GalleryAdapter.this.mOnItemClickListener == null) {
            } else {
                // getAdapterPosition reports the item's current position, which can differ from
                // the position used at bind time after the list changes.
                GalleryAdapter.this.mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }

        /**
         * Caps info1 so it and the price label fit in the picture's layout width. For example, a
         * 300 px picture and an 80 px price label leave info1 at most 220 px; with the label gone,
         * info1 may use all 300.
         */
        public void fixInfo1Width() {
            // A zero spec is an unspecified measure spec, so mInfo2 reports its natural width even
            // before layout.
            this.mInfo2.measure(0, 0);
            int width = this.mPicture.getLayoutParams().width - (this.mInfo2.getVisibility() == 0 ? this.mInfo2.getMeasuredWidth() : 0);
            this.mInfo1.setMaxWidth(width);
        }
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Bridges the framework's untyped callback to the typed overload below.
        onBindViewHolder((ViewHolder) viewHolder, position);
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Delegates to the typed factory so callers outside the framework can get a
        // GalleryAdapter.ViewHolder directly.
        ViewHolder onCreateViewHolder_2 = onCreateViewHolder_2(viewGroup, viewType);
        return onCreateViewHolder_2;
    }

    public GalleryAdapter(List<ModulePromotionEntityDTO> entities, OPPushInstanceConfig instanceConfig) {
        this.mEntities = new ArrayList();
        this.mEntities = entities;
        this.mInstanceConfig = instanceConfig;
    }

    public ViewHolder onCreateViewHolder_2(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_gallery_feed, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        int leftMargin;
        ModulePromotionEntityDTO dto = this.mEntities.get(position);
        // midmargin is sdk_spacing_medium minus margin_tiny, halved and rounded down; with 16 px
        // and 4 px it is 6 px.
        int leftcardmargin = holder.mContainer.getContext().getResources().getDimensionPixelSize(R.dimen.sdk_spacing_medium);
        RelativeLayout relativeLayout = holder.mContainer;
        int width = leftcardmargin - relativeLayout.getContext().getResources().getDimensionPixelSize(R.dimen.margin_tiny);
        int midmargin = width / 2;
        int spacingTiny = holder.mContainer.getContext().getResources().getDimensionPixelSize(R.dimen.sdk_spacing_tiny);
        // A new wrap-content params object replaces whatever margins a recycled container had.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        // The first card gets no left margin and the last card gets no right margin. A single-item
        // list takes this first branch, so it keeps spacingTiny on the right.
        if (position == 0) {
            params.leftMargin = 0;
            params.rightMargin = spacingTiny;
        } else if (position == getItemCount() - 1) {
            params.leftMargin = midmargin;
            params.rightMargin = 0;
        } else {
            params.leftMargin = midmargin;
            params.rightMargin = spacingTiny;
        }
        holder.mContainer.setLayoutParams(params);
        RequestManager.applyPortrait(holder.mPicture, dto.getPosterUrl());
        if (TextUtils.isEmpty(dto.getSubject())) {
            holder.mSubject.setVisibility(8);
        } else {
            holder.mSubject.setText(dto.getSubject());
            TextView textView = holder.mSubject;
            // A missing config or subject height gives a one-line subject.
            if (this.mInstanceConfig == null) {
                leftMargin = 1;
            } else if (this.mInstanceConfig.getSubjectHeight() == null) {
                leftMargin = 1;
            } else {
                leftMargin = this.mInstanceConfig.getSubjectHeight().intValue();
            }
            textView.setMaxLines(leftMargin);
            holder.mSubject.setEllipsize(TextUtils.TruncateAt.END);
            holder.mSubject.setVisibility(0);
        }
        // Every info view is hidden first so a recycled holder shows none of its earlier entries
        // unless this entity fills them again.
        for (TextView textView2 : holder.mInfoViews) {
            textView2.setVisibility(8);
        }
        if (CollectionUtils.isNotEmpty(dto.getInfoList())) {
            int i = 0;
            // i also advances past null entries, so a null first entry leaves the only slot hidden
            // and pushes later entries beyond the slot count.
            for (ModulePromotionInfoDTO ifl : dto.getInfoList()) {
                if (ifl == null) {
                } else if (i >= holder.mInfoViews.size()) {
                } else {
                    TextView textView3 = holder.mInfoViews.get(i);
                    Byte infoType = ifl.getInfoType();
                    String iconUrl = ifl.getIconUrl();
                    String content = ifl.getContent();
                    setTextInfo(textView3, infoType, iconUrl, content);
                    textView3.setVisibility(0);
                }
                i++;
            }
        } else {
        }
        // Logo and price label are hidden before parsing, so a failed parse caught below leaves
        // both hidden rather than showing values from a recycled card.
        holder.mIvLogo.setVisibility(8);
        holder.mInfo2.setVisibility(8);
        try {
            String metadata;
            if (dto.getMetadata() == null) {
                metadata = "";
            } else {
                metadata = dto.getMetadata();
            }
            JSONObject obj = new JSONObject(metadata);
            // optString does not throw on a missing key; the Utils.isNullString check alone
            // decides whether the logo is shown.
            String activityLogoUrl = obj.optString("activityLogoUrl");
            if (Utils.isNullString(activityLogoUrl)) {
            } else {
                RequestManager.applyPortrait(holder.mIvLogo, activityLogoUrl);
                holder.mIvLogo.setVisibility(0);
            }
            String priceLabel = obj.optString("priceLabel");
            if (Utils.isNullString(priceLabel)) {
            } else {
                holder.mInfo2.setText(priceLabel);
                holder.mInfo2.setVisibility(0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Must follow the price label's text and visibility updates so the label's measured width
        // is the one subtracted.
        holder.fixInfo1Width();
    }

    /**
     * Only TEXT entries write their content. A null type, an unknown code or any other type leaves
     * the view's text empty, although the caller still makes the view visible.
     * iconUrl is not read.
     */
    private void setTextInfo(TextView textView, Byte infoType, String iconUrl, String content) {
        textView.setText((CharSequence) null);
        if (infoType == null) {
        } else {
            ModulePromotionInfoType infoTypeEnum = ModulePromotionInfoType.fromCode(infoType);
            if (infoTypeEnum == null) {
            } else {
                switch (infoTypeEnum) {
                    case TEXT:
                        textView.setText(content);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        int size = this.mEntities.size();
        return size;
    }
}
