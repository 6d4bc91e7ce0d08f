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
import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Gallery style feedview
 */
public class GalleryAdapter extends RecyclerView.Adapter {
    private static transient boolean[] $jacocoData = null;
    /**
     * The entity list is kept by reference, not copied, and must be non-null because getItemCount
     * and binding read it directly.
     */
    private List<ModulePromotionEntityDTO> mEntities;
    private OPPushInstanceConfig mInstanceConfig;

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Set this before the adapter creates view holders. Each holder decides at construction
     * whether to wire its click handler, so a listener set later reaches only holders created
     * afterwards.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        boolean[] zArr = $jacocoInit();
        this.mOnItemClickListener = listener;
        zArr[0] = true;
    }

    /**
     * Holder for one gallery card. mInfoViews holds only info1; info2 is kept for the price label,
     * which is filled from metadata and not from the info list.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private transient boolean[] $jacocoData;
        NetworkImageView mIvLogo;
        NetworkAspectRatioImageView mPicture;
        TextView mSubject;
        TextView mDesc;
        RelativeLayout mContainer;
        TextView mInfo1;
        TextView mInfo2;
        List<TextView> mInfoViews;

        public ViewHolder(View itemView) {
            super(itemView);
            boolean[] zArr = $jacocoInit();
            zArr[0] = true;
            zArr[1] = true;
            this.mInfoViews = new ArrayList();
            zArr[2] = true;
            this.mContainer = itemView.findViewById(R.id.container);
            zArr[3] = true;
            this.mIvLogo = itemView.findViewById(R.id.iv_logo);
            zArr[4] = true;
            this.mPicture = itemView.findViewById(R.id.picture);
            zArr[5] = true;
            this.mSubject = itemView.findViewById(R.id.subject);
            zArr[6] = true;
            this.mDesc = itemView.findViewById(R.id.desc);
            zArr[7] = true;
            this.mInfo1 = itemView.findViewById(R.id.info1);
            zArr[8] = true;
            this.mInfoViews.add(this.mInfo1);
            zArr[9] = true;
            this.mInfo2 = itemView.findViewById(R.id.info2);
            zArr[10] = true;
            // Strike-through for the price label
            this.mInfo2.getPaint().setFlags(this.mInfo2.getPaint().getFlags() | 16);
            zArr[11] = true;
            // Clicks are wired only when a listener already exists at this point; the check in
            // onClick covers the listener being cleared afterwards.
            if (GalleryAdapter.this.mOnItemClickListener == null) {
                zArr[12] = true;
            } else {
                zArr[13] = true;
                this.mContainer.setOnClickListener(this);
                zArr[14] = true;
            }
            zArr[15] = true;
        }

        @Override
        public void onClick(View v) {
            boolean[] zArr = $jacocoInit();
            if (GalleryAdapter.this.mOnItemClickListener == null) {
                zArr[16] = true;
            } else {
                zArr[17] = true;
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the item is
                // being removed or before a pending update is laid out, so the listener must
                // handle -1.
                GalleryAdapter.this.mOnItemClickListener.onItemClick(getAdapterPosition());
                zArr[18] = true;
            }
            zArr[19] = true;
        }

        /**
         * Caps info1 so that info1 and the price label together fit within the picture width. For
         * example, a 300 px picture and an 80 px price label give info1 a maximum of 220 px. Call
         * this only after info2's text is set.
         */
        public void fixInfo1Width() {
            boolean[] zArr = $jacocoInit();
            // measure(0, 0) passes UNSPECIFIED on both axes, which yields the label's natural text
            // width regardless of the parent.
            this.mInfo2.measure(0, 0);
            zArr[20] = true;
            int width = this.mPicture.getLayoutParams().width - (this.mInfo2.getVisibility() == 0 ? this.mInfo2.getMeasuredWidth() : 0);
            this.mInfo1.setMaxWidth(width);
            zArr[21] = true;
        }

        private boolean[] $jacocoInit() {
            boolean[] zArr = $jacocoData;
            if (zArr != null) {
                return zArr;
            }
            boolean[] probes = Offline.getProbes(-7215817251422696559L, "com/taltevo/android/modual/launchpad/feedview/adapter/GalleryAdapter$ViewHolder", 22);
            $jacocoData = probes;
            return probes;
        }
    }

    /**
     * RecyclerView calls these untyped overloads. The cast holds because onCreateViewHolder_2 only
     * ever creates this adapter's ViewHolder.
     */
    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        boolean[] $jacocoInit = $jacocoInit();
        onBindViewHolder((ViewHolder) viewHolder, position);
        $jacocoInit[70] = true;
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        boolean[] $jacocoInit = $jacocoInit();
        ViewHolder onCreateViewHolder_2 = onCreateViewHolder_2(viewGroup, viewType);
        $jacocoInit[71] = true;
        return onCreateViewHolder_2;
    }

    public GalleryAdapter(List<ModulePromotionEntityDTO> entities, OPPushInstanceConfig instanceConfig) {
        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[1] = true;
        this.mEntities = new ArrayList();
        this.mEntities = entities;
        this.mInstanceConfig = instanceConfig;
        $jacocoInit[2] = true;
    }

    public ViewHolder onCreateViewHolder_2(ViewGroup parent, int viewType) {
        boolean[] $jacocoInit = $jacocoInit();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_gallery_feed, parent, false);
        $jacocoInit[3] = true;
        ViewHolder viewHolder = new ViewHolder(itemView);
        $jacocoInit[4] = true;
        return viewHolder;
    }

    /**
     * Holders are recycled, so every view this method may show is first set here or hidden, so
     * that nothing from a previous item remains.
     */
    public void onBindViewHolder(ViewHolder holder, int position) {
        int leftMargin;
        boolean[] $jacocoInit = $jacocoInit();
        ModulePromotionEntityDTO dto = this.mEntities.get(position);
        $jacocoInit[5] = true;
        int leftcardmargin = holder.mContainer.getContext().getResources().getDimensionPixelSize(R.dimen.sdk_spacing_medium);
        RelativeLayout relativeLayout = holder.mContainer;
        $jacocoInit[6] = true;
        // Example: a 16 px medium spacing and a 4 px tiny margin give width 12, so midmargin is 6.
        int width = leftcardmargin - relativeLayout.getContext().getResources().getDimensionPixelSize(R.dimen.margin_tiny);
        int midmargin = width / 2;
        $jacocoInit[7] = true;
        int spacingTiny = holder.mContainer.getContext().getResources().getDimensionPixelSize(R.dimen.sdk_spacing_tiny);
        $jacocoInit[8] = true;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        // The first card gets no left margin and the last gets no right margin, so the row lines
        // up with the list edges. A one-item list takes the first branch.
        if (position == 0) {
            params.leftMargin = 0;
            params.rightMargin = spacingTiny;
            $jacocoInit[9] = true;
        } else if (position == getItemCount() - 1) {
            params.leftMargin = midmargin;
            params.rightMargin = 0;
            $jacocoInit[10] = true;
        } else {
            params.leftMargin = midmargin;
            params.rightMargin = spacingTiny;
            $jacocoInit[11] = true;
        }
        holder.mContainer.setLayoutParams(params);
        $jacocoInit[12] = true;
        RequestManager.applyPortrait(holder.mPicture, dto.getPosterUrl());
        $jacocoInit[13] = true;
        if (TextUtils.isEmpty(dto.getSubject())) {
            holder.mSubject.setVisibility(8);
            $jacocoInit[24] = true;
        } else {
            $jacocoInit[14] = true;
            holder.mSubject.setText(dto.getSubject());
            $jacocoInit[15] = true;
            TextView textView = holder.mSubject;
            // Max lines default to 1 when there is no config or no subject height; leftMargin
            // holds the line count here.
            if (this.mInstanceConfig == null) {
                $jacocoInit[16] = true;
                leftMargin = 1;
                $jacocoInit[18] = true;
            } else if (this.mInstanceConfig.getSubjectHeight() == null) {
                $jacocoInit[17] = true;
                leftMargin = 1;
                $jacocoInit[18] = true;
            } else {
                leftMargin = this.mInstanceConfig.getSubjectHeight().intValue();
                $jacocoInit[19] = true;
                $jacocoInit[20] = true;
            }
            textView.setMaxLines(leftMargin);
            $jacocoInit[21] = true;
            holder.mSubject.setEllipsize(TextUtils.TruncateAt.END);
            $jacocoInit[22] = true;
            holder.mSubject.setVisibility(0);
            $jacocoInit[23] = true;
        }
        $jacocoInit[25] = true;
        // Hide every info view before filling, so a recycled holder shows only this item's
        // entries.
        for (TextView textView2 : holder.mInfoViews) {
            $jacocoInit[26] = true;
            textView2.setVisibility(8);
            $jacocoInit[27] = true;
        }
        if (CollectionUtils.isNotEmpty(dto.getInfoList())) {
            $jacocoInit[29] = true;
            $jacocoInit[30] = true;
            int i = 0;
            // i counts every entry, including nulls. A null entry therefore leaves its slot
            // hidden, and the next entry does not move into it. Entries past the number of info
            // views are ignored.
            for (ModulePromotionInfoDTO ifl : dto.getInfoList()) {
                $jacocoInit[32] = true;
                if (ifl == null) {
                    $jacocoInit[33] = true;
                } else if (i >= holder.mInfoViews.size()) {
                    $jacocoInit[34] = true;
                } else {
                    $jacocoInit[35] = true;
                    TextView textView3 = holder.mInfoViews.get(i);
                    $jacocoInit[36] = true;
                    Byte infoType = ifl.getInfoType();
                    $jacocoInit[37] = true;
                    String iconUrl = ifl.getIconUrl();
                    $jacocoInit[38] = true;
                    String content = ifl.getContent();
                    $jacocoInit[39] = true;
                    setTextInfo(textView3, infoType, iconUrl, content);
                    $jacocoInit[40] = true;
                    textView3.setVisibility(0);
                    $jacocoInit[41] = true;
                }
                i++;
                $jacocoInit[42] = true;
            }
            $jacocoInit[31] = true;
        } else {
            $jacocoInit[28] = true;
        }
        // The logo and price label are hidden before parsing, so they stay hidden when the
        // metadata lacks them or cannot be parsed.
        holder.mIvLogo.setVisibility(8);
        $jacocoInit[43] = true;
        holder.mInfo2.setVisibility(8);
        try {
            $jacocoInit[44] = true;
            String metadata;
            // Null metadata is parsed as an empty string instead.
            if (dto.getMetadata() == null) {
                metadata = "";
                $jacocoInit[45] = true;
            } else {
                metadata = dto.getMetadata();
                $jacocoInit[46] = true;
            }
            JSONObject obj = new JSONObject(metadata);
            $jacocoInit[47] = true;
            String activityLogoUrl = obj.optString("activityLogoUrl");
            $jacocoInit[48] = true;
            if (Utils.isNullString(activityLogoUrl)) {
                $jacocoInit[49] = true;
            } else {
                $jacocoInit[50] = true;
                RequestManager.applyPortrait(holder.mIvLogo, activityLogoUrl);
                $jacocoInit[51] = true;
                holder.mIvLogo.setVisibility(0);
                $jacocoInit[52] = true;
            }
            String priceLabel = obj.optString("priceLabel");
            $jacocoInit[53] = true;
            if (Utils.isNullString(priceLabel)) {
                $jacocoInit[54] = true;
            } else {
                $jacocoInit[55] = true;
                holder.mInfo2.setText(priceLabel);
                $jacocoInit[56] = true;
                holder.mInfo2.setVisibility(0);
                $jacocoInit[57] = true;
            }
            $jacocoInit[58] = true;
        } catch (JSONException e) {
            $jacocoInit[59] = true;
            e.printStackTrace();
            $jacocoInit[60] = true;
        }
        // This must run last, because the width it computes depends on the price label text set
        // above.
        holder.fixInfo1Width();
        $jacocoInit[61] = true;
    }

    /**
     * Only TEXT entries write their content. A null type, an unknown code or any other type leaves
     * the view's text empty, although the caller still makes the view visible.
     * iconUrl is not read.
     */
    private void setTextInfo(TextView textView, Byte infoType, String iconUrl, String content) {
        boolean[] $jacocoInit = $jacocoInit();
        textView.setText((CharSequence) null);
        if (infoType == null) {
            $jacocoInit[62] = true;
        } else {
            $jacocoInit[63] = true;
            ModulePromotionInfoType infoTypeEnum = ModulePromotionInfoType.fromCode(infoType);
            if (infoTypeEnum == null) {
                $jacocoInit[64] = true;
            } else {
                $jacocoInit[65] = true;
                switch (infoTypeEnum) {
                    case TEXT:
                        textView.setText(content);
                        $jacocoInit[67] = true;
                        break;
                    default:
                        $jacocoInit[66] = true;
                        break;
                }
            }
        }
        $jacocoInit[68] = true;
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        boolean[] $jacocoInit = $jacocoInit();
        int size = this.mEntities.size();
        $jacocoInit[69] = true;
        return size;
    }

    private static boolean[] $jacocoInit() {
        boolean[] zArr = $jacocoData;
        if (zArr != null) {
            return zArr;
        }
        boolean[] probes = Offline.getProbes(3433756143374635309L, "com/taltevo/android/modual/launchpad/feedview/adapter/GalleryAdapter", 73);
        $jacocoData = probes;
        return probes;
    }
}
