package com.taltevo.android.modual.launchpad.feedview.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.vendor.widget.aspectratioview.NetworkAspectRatioImageView;
import com.taltevo.rest.promotion.ModulePromotionEntityDTO;
import com.taltevo.rest.promotion.ModulePromotionInfoDTO;
import com.taltevo.rest.promotion.ModulePromotionInfoType;
import com.taltevo.rest.widget.OPPushInstanceConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * 方格样式的feedview
 */
public class SmallPicAdapter extends BaseAdapter {
    private static transient boolean[] $jacocoData = null;
    /**
     * The entity list is kept by reference, not copied, and must be non-null because getCount and
     * getView read it directly.
     */
    private List<ModulePromotionEntityDTO> mEntities;
    private OPPushInstanceConfig mInstanceConfig;

    public SmallPicAdapter(List<ModulePromotionEntityDTO> entities, OPPushInstanceConfig instanceConfig) {
        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[0] = true;
        this.mEntities = new ArrayList();
        this.mEntities = entities;
        this.mInstanceConfig = instanceConfig;
        $jacocoInit[1] = true;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        boolean[] $jacocoInit = $jacocoInit();
        int size = this.mEntities.size();
        $jacocoInit[2] = true;
        return size;
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        boolean[] $jacocoInit = $jacocoInit();
        Object obj = this.mEntities.get(position);
        $jacocoInit[3] = true;
        return obj;
    }

    /**
     * The id equals the position, so ids do not follow an item when the list changes.
     */
    @Override // android.widget.Adapter
    public long getItemId(int position) {
        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[4] = true;
        return (long) position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        boolean[] $jacocoInit = $jacocoInit();
        if (convertView != null) {
            $jacocoInit[5] = true;
        } else {
            $jacocoInit[6] = true;
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_small_pic_feed, parent, false);
            $jacocoInit[7] = true;
        }
        Holder holder = getHolder(convertView);
        $jacocoInit[8] = true;
        ModulePromotionEntityDTO dto = (ModulePromotionEntityDTO) getItem(position);
        $jacocoInit[9] = true;
        RequestManager.applyPortrait(holder.mPicture, dto.getPosterUrl());
        $jacocoInit[10] = true;
        if (TextUtils.isEmpty(dto.getSubject())) {
            holder.mSubject.setVisibility(8);
            $jacocoInit[16] = true;
        } else {
            $jacocoInit[11] = true;
            holder.mSubject.setText(dto.getSubject());
            $jacocoInit[12] = true;
            // When the subject is non-empty, the instance config and its subject height must both
            // be non-null; unlike the gallery, there is no default line count here.
            holder.mSubject.setMaxLines(this.mInstanceConfig.getSubjectHeight().intValue());
            $jacocoInit[13] = true;
            holder.mSubject.setEllipsize(TextUtils.TruncateAt.END);
            $jacocoInit[14] = true;
            holder.mSubject.setVisibility(0);
            $jacocoInit[15] = true;
        }
        $jacocoInit[17] = true;
        // A slot is null when the layout lacks that view id, so it is skipped. All slots are
        // hidden first so a recycled view shows only this item's entries.
        for (TextView textView : holder.mInfoTextViews) {
            if (textView == null) {
                $jacocoInit[18] = true;
            } else {
                $jacocoInit[19] = true;
                textView.setVisibility(8);
                $jacocoInit[20] = true;
            }
            $jacocoInit[21] = true;
        }
        if (CollectionUtils.isNotEmpty(dto.getInfoList())) {
            $jacocoInit[23] = true;
            $jacocoInit[24] = true;
            // Entry i goes to slot i, and entries past the third are ignored. Entries that reach a
            // slot must be non-null, since they are read without a check.
            for (int i = 0; i < dto.getInfoList().size(); i++) {
                $jacocoInit[26] = true;
                ModulePromotionInfoDTO infoDTO = dto.getInfoList().get(i);
                $jacocoInit[27] = true;
                TextView targetView;
                if (i < holder.mInfoTextViews.size()) {
                    targetView = holder.mInfoTextViews.get(i);
                    $jacocoInit[28] = true;
                } else {
                    targetView = null;
                    $jacocoInit[29] = true;
                }
                if (targetView == null) {
                    $jacocoInit[30] = true;
                } else {
                    $jacocoInit[31] = true;
                    Byte infoType = infoDTO.getInfoType();
                    $jacocoInit[32] = true;
                    String iconUrl = infoDTO.getIconUrl();
                    $jacocoInit[33] = true;
                    String content = infoDTO.getContent();
                    $jacocoInit[34] = true;
                    targetView.setText("");
                    setTextInfo(targetView, infoType, iconUrl, content);
                    $jacocoInit[35] = true;
                    targetView.setVisibility(0);
                    $jacocoInit[36] = true;
                }
                $jacocoInit[37] = true;
            }
            $jacocoInit[25] = true;
        } else {
            $jacocoInit[22] = true;
        }
        $jacocoInit[38] = true;
        return convertView;
    }

    /**
     * Only TEXT entries write their content. A null type, an unknown code or any other type leaves
     * the view's existing text unchanged, while the caller still makes it visible.
     */
    private void setTextInfo(TextView textView, Byte infoType, String iconUrl, String content) {
        boolean[] $jacocoInit = $jacocoInit();
        if (infoType == null) {
            $jacocoInit[39] = true;
        } else {
            $jacocoInit[40] = true;
            ModulePromotionInfoType infoTypeEnum = ModulePromotionInfoType.fromCode(infoType);
            if (infoTypeEnum == null) {
                $jacocoInit[41] = true;
            } else {
                $jacocoInit[42] = true;
                switch (infoTypeEnum) {
                    case TEXT:
                        textView.setText(content);
                        $jacocoInit[44] = true;
                        break;
                    default:
                        $jacocoInit[43] = true;
                        break;
                }
            }
        }
        $jacocoInit[45] = true;
    }

    /**
     * The tag of convertView must be a Holder or unset. An unset tag gets a new Holder, which is
     * stored so later calls reuse it.
     */
    private Holder getHolder(View convertView) {
        boolean[] $jacocoInit = $jacocoInit();
        Holder holder = (Holder) convertView.getTag();
        if (holder != null) {
            $jacocoInit[46] = true;
        } else {
            $jacocoInit[47] = true;
            holder = new Holder(convertView);
            $jacocoInit[48] = true;
            convertView.setTag(holder);
            $jacocoInit[49] = true;
        }
        $jacocoInit[50] = true;
        return holder;
    }

    /**
     * Caches the subviews of one grid cell. mInfoTextViews keeps the order info1, info2, info3,
     * which maps info-list indices 0 to 2 onto those views.
     */
    public static class Holder {
        private static transient boolean[] $jacocoData = null;
        NetworkAspectRatioImageView mPicture;
        TextView mSubject;
        TextView mDesc;
        List<TextView> mInfoTextViews;
        private TextView mInfo1;
        private TextView mInfo2;
        private TextView mInfo3;

        public Holder(View itemView) {
            boolean[] $jacocoInit = $jacocoInit();
            $jacocoInit[0] = true;
            this.mInfoTextViews = new ArrayList();
            $jacocoInit[1] = true;
            this.mPicture = itemView.findViewById(R.id.picture);
            $jacocoInit[2] = true;
            this.mSubject = itemView.findViewById(R.id.subject);
            $jacocoInit[3] = true;
            this.mDesc = itemView.findViewById(R.id.desc);
            $jacocoInit[4] = true;
            this.mInfo1 = itemView.findViewById(R.id.info1);
            $jacocoInit[5] = true;
            this.mInfoTextViews.add(this.mInfo1);
            $jacocoInit[6] = true;
            this.mInfo2 = itemView.findViewById(R.id.info2);
            $jacocoInit[7] = true;
            this.mInfoTextViews.add(this.mInfo2);
            $jacocoInit[8] = true;
            this.mInfo3 = itemView.findViewById(R.id.info3);
            $jacocoInit[9] = true;
            this.mInfoTextViews.add(this.mInfo3);
            $jacocoInit[10] = true;
        }

        private static boolean[] $jacocoInit() {
            boolean[] zArr = $jacocoData;
            if (zArr != null) {
                return zArr;
            }
            boolean[] probes = Offline.getProbes(-4620107306646373340L, "com/taltevo/android/modual/launchpad/feedview/adapter/SmallPicAdapter$Holder", 11);
            $jacocoData = probes;
            return probes;
        }
    }

    private static boolean[] $jacocoInit() {
        boolean[] zArr = $jacocoData;
        if (zArr != null) {
            return zArr;
        }
        boolean[] probes = Offline.getProbes(-4072452859335550539L, "com/taltevo/android/modual/launchpad/feedview/adapter/SmallPicAdapter", 51);
        $jacocoData = probes;
        return probes;
    }
}
