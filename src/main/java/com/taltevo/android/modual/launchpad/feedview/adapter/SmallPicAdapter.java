/*
 * Supplies list cells for promotion entities through the BaseAdapter contract. getView reuses
 * convertView when one is given and inflates the small-picture layout otherwise. getHolder caches
 * a Holder in the view's tag, so view lookups happen once per view. Each cell gets the poster, a
 * subject limited to the instance config's line count, and up to three info entries placed in
 * order into info1, info2 and info3.
 */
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

/**
 * 方格样式的feedview
 */
public class SmallPicAdapter extends BaseAdapter {
    /**
     * Held by reference rather than copied; getCount and getItem read the caller's list.
     */
    private List<ModulePromotionEntityDTO> mEntities;
    private OPPushInstanceConfig mInstanceConfig;

    public SmallPicAdapter(List<ModulePromotionEntityDTO> entities, OPPushInstanceConfig instanceConfig) {
        this.mEntities = new ArrayList();
        this.mEntities = entities;
        this.mInstanceConfig = instanceConfig;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        int size = this.mEntities.size();
        return size;
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        Object obj = this.mEntities.get(position);
        return obj;
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when it moves in the list.
        return (long) position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView is a recycled cell whose Holder is already stored in its tag.
        if (convertView != null) {
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_small_pic_feed, parent, false);
        }
        Holder holder = getHolder(convertView);
        ModulePromotionEntityDTO dto = (ModulePromotionEntityDTO) getItem(position);
        RequestManager.applyPortrait(holder.mPicture, dto.getPosterUrl());
        if (TextUtils.isEmpty(dto.getSubject())) {
            holder.mSubject.setVisibility(8);
        } else {
            holder.mSubject.setText(dto.getSubject());
            // There is no default here, so the instance config and its subject height must be set
            // whenever an entity has a subject.
            holder.mSubject.setMaxLines(this.mInstanceConfig.getSubjectHeight().intValue());
            holder.mSubject.setEllipsize(TextUtils.TruncateAt.END);
            holder.mSubject.setVisibility(0);
        }
        // Null-checked because findViewById gives null for an id the layout lacks. Hiding first
        // clears any visibility left over from a recycled cell.
        for (TextView textView : holder.mInfoTextViews) {
            if (textView == null) {
            } else {
                textView.setVisibility(8);
            }
        }
        if (CollectionUtils.isNotEmpty(dto.getInfoList())) {
            // Entries past the third find no target view and are skipped.
            for (int i = 0; i < dto.getInfoList().size(); i++) {
                ModulePromotionInfoDTO infoDTO = dto.getInfoList().get(i);
                TextView targetView;
                if (i < holder.mInfoTextViews.size()) {
                    targetView = holder.mInfoTextViews.get(i);
                } else {
                    targetView = null;
                }
                if (targetView == null) {
                } else {
                    Byte infoType = infoDTO.getInfoType();
                    String iconUrl = infoDTO.getIconUrl();
                    String content = infoDTO.getContent();
                    // Cleared here because this adapter's setTextInfo writes only for TEXT entries
                    // and never clears. Other types would otherwise keep a recycled cell's old
                    // text.
                    targetView.setText("");
                    setTextInfo(targetView, infoType, iconUrl, content);
                    targetView.setVisibility(0);
                }
            }
        } else {
        }
        return convertView;
    }

    /**
     * Writes content only when the code maps to TEXT. Null codes, unknown codes and other types
     * leave the view's text unchanged.
     */
    private void setTextInfo(TextView textView, Byte infoType, String iconUrl, String content) {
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

    /**
     * The first call for a view builds the Holder and stores it as the tag; later calls for that
     * view reuse it.
     */
    private Holder getHolder(View convertView) {
        Holder holder = (Holder) convertView.getTag();
        if (holder != null) {
        } else {
            holder = new Holder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

    public static class Holder {
        NetworkAspectRatioImageView mPicture;
        TextView mSubject;
        TextView mDesc;
        /**
         * Holds info1, info2 and info3 in that order, which matches the info list indices used in
         * getView.
         */
        List<TextView> mInfoTextViews;
        private TextView mInfo1;
        private TextView mInfo2;
        private TextView mInfo3;

        public Holder(View itemView) {
            this.mInfoTextViews = new ArrayList();
            this.mPicture = itemView.findViewById(R.id.picture);
            this.mSubject = itemView.findViewById(R.id.subject);
            this.mDesc = itemView.findViewById(R.id.desc);
            this.mInfo1 = itemView.findViewById(R.id.info1);
            this.mInfoTextViews.add(this.mInfo1);
            this.mInfo2 = itemView.findViewById(R.id.info2);
            this.mInfoTextViews.add(this.mInfo2);
            this.mInfo3 = itemView.findViewById(R.id.info3);
            this.mInfoTextViews.add(this.mInfo3);
        }
    }
}
