/*
 * Binds ModulePromotionEntityDTO entries to rows of recycler_item_large_pic_feed. The poster goes
 * into an aspect-ratio image view, the subject is shown or hidden, and the first TEXT info fills
 * info1. Rows are recycled through convertView, so getView sets every view's visibility on every
 * call rather than trusting the inflated defaults.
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

import java.util.List;

/**
 * Rows of the large-picture feed: one wide picture per entity with its subject (at most subjectHeight lines, one
 * when not configured) and the text of its first TEXT info. The list is kept by reference.
 */
public class LargePicAdapter extends BaseAdapter {
    private List<ModulePromotionEntityDTO> mEntities;
    /**
     * May be null; the subject is then limited to one line.
     */
    private OPPushInstanceConfig mInstanceConfig;

    public LargePicAdapter(List<ModulePromotionEntityDTO> entities, OPPushInstanceConfig instanceConfig) {
        mEntities = entities;
        mInstanceConfig = instanceConfig;
    }

    @Override
    public int getCount() {
        return mEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return mEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_large_pic_feed, parent, false);
        }
        // The views are looked up on every bind, since no holder is kept on the row.
        NetworkAspectRatioImageView picture = (NetworkAspectRatioImageView) convertView.findViewById(R.id.picture);
        TextView subject = (TextView) convertView.findViewById(R.id.subject);
        TextView info = (TextView) convertView.findViewById(R.id.info1);

        ModulePromotionEntityDTO dto = mEntities.get(position);
        RequestManager.applyPortrait(picture, dto.getPosterUrl());
        // A null or empty subject hides the view; otherwise it is made visible again, because a
        // recycled row may have been hidden by an earlier entity.
        if (TextUtils.isEmpty(dto.getSubject())) {
            subject.setVisibility(View.GONE);
        } else {
            subject.setText(dto.getSubject());
            // For example, a subjectHeight of 2 allows two lines, cut with an ellipsis at the end;
            // a null config or null subjectHeight gives one line.
            subject.setMaxLines(mInstanceConfig == null || mInstanceConfig.getSubjectHeight() == null
                    ? 1 : mInstanceConfig.getSubjectHeight());
            subject.setEllipsize(TextUtils.TruncateAt.END);
            subject.setVisibility(View.VISIBLE);
        }
        // Hidden first, so a recycled row does not keep the previous entity's text when this
        // entity has no TEXT info.
        info.setVisibility(View.GONE);
        if (dto.getInfoList() != null) {
            for (ModulePromotionInfoDTO infoDTO : dto.getInfoList()) {
                // Null entries are skipped, and the loop stops at the first TEXT entry, so any
                // later TEXT infos are not shown.
                if (infoDTO != null && ModulePromotionInfoType.fromCode(infoDTO.getInfoType()) == ModulePromotionInfoType.TEXT) {
                    info.setText(infoDTO.getContent());
                    info.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
        return convertView;
    }
}
