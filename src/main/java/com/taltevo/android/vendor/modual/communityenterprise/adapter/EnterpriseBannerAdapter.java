/*
 * Turns a list of enterprise attachments into pager pages. Each page is a centre-cropped
 * NetworkImageView showing the attachment's content URL. A page's view is created in
 * instantiateItem and removed in destroyItem, and it serves as its own key.
 */
package com.taltevo.android.vendor.modual.communityenterprise.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.NetworkImageView;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.rest.enterprise.EnterpriseAttachmentDTO;

import java.util.List;

/**
 * An enterprise's pictures as banner pages.
 */
public class EnterpriseBannerAdapter extends PagerAdapter {
    private final List<EnterpriseAttachmentDTO> mAttachments;

    public EnterpriseBannerAdapter(List<EnterpriseAttachmentDTO> attachments) {
        // The adapter keeps the caller's list without copying it. Changes to that list reach the
        // pager only after notifyDataSetChanged.
        mAttachments = attachments;
    }

    @Override
    public int getCount() {
        return mAttachments.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        NetworkImageView view = new NetworkImageView(container.getContext());
        view.setScaleType(NetworkImageView.ScaleType.CENTER_CROP);
        RequestManager.applyPortrait(view, mAttachments.get(position).getContentUrl());
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the page view, so removing it frees that page.
        container.removeView((View) object);
    }
}
