/*
 * Serves an organization's picture attachments to a ViewPager, one CENTER_CROP NetworkImageView
 * per page. Each page is created when the pager asks for it and removed when the pager drops it.
 * The view itself is the page key returned from instantiateItem, which is why isViewFromObject
 * compares by identity.
 */
package com.taltevo.android.vendor.modual.communitymap.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.NetworkImageView;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.rest.forum.AttachmentDescriptor;

import java.util.List;

/**
 * An organization's pictures as banner pages.
 */
public class BannerAdapter extends PagerAdapter {
    private final List<AttachmentDescriptor> mAttachments;

    public BannerAdapter(List<AttachmentDescriptor> attachments) {
        mAttachments = attachments;
    }

    @Override
    public int getCount() {
        return mAttachments.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        NetworkImageView view = new NetworkImageView(container.getContext());
        view.setScaleType(NetworkImageView.ScaleType.CENTER_CROP);
        // The image is loaded from the attachment's content URI through
        // RequestManager.applyPortrait.
        RequestManager.applyPortrait(view, mAttachments.get(position).getContentUri());
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Mirrors the addView in instantiateItem; the object is the view returned there.
        container.removeView((View) object);
    }
}
