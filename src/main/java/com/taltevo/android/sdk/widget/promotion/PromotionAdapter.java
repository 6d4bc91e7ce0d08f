/*
 * Pages a list of promotion messages in a ViewPager, one image page per message. Each page parses
 * its message body as JSON into a RichLinkDTO and loads the cover URL, with default and failure
 * drawables as fallbacks. Every page view is tagged with its MessageDTO. The click handler and
 * getItemPosition both read that tag, so after a click removes a message, the pager finds its page
 * missing and drops it.
 */
package com.taltevo.android.sdk.widget.promotion;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.link.RichLinkDTO;
import com.taltevo.rest.messaging.MessageDTO;

import java.util.ArrayList;
import java.util.List;

public class PromotionAdapter extends PagerAdapter {

    private List<MessageDTO> mDtos;
    private MildClickListener mOnClickListener;
    PromotionDialog.OnPromotionClicked mCallback;

    public PromotionAdapter(List<MessageDTO> dtos, PromotionDialog.OnPromotionClicked callback) {
        mDtos = new ArrayList<MessageDTO>();
        // Stores the caller's list itself, so a removal on click also shrinks the list the caller
        // passed in.
        this.mDtos = dtos;
        this.mCallback = callback;
        mOnClickListener = new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                Object tag = v.getTag();
                if(tag == null) {
                    return;
                }
                MessageDTO dto = (MessageDTO) tag;
                if (mCallback == null) {
                    return;
                }
                mCallback.onClicked(dto);
            }
        };
    }

    @Override
    public int getCount() {
        return mDtos == null ? 0 : mDtos.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Matches the page's tagged message by equals. A shifted message returns its new index,
        // and a removed one yields POSITION_NONE, so the pager destroys that page after
        // notifyDataSetChanged.
        Object tag = ((View)object).getTag();
        for(int index = 0; index < mDtos.size(); index++) {
            if(tag.equals(mDtos.get(index)))
                return index;
        }
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Each object that instantiateItem returns is its own page view.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        NetworkImageView view = (NetworkImageView) View.inflate(container.getContext(), R.layout.pager_item_promotion, null);
        view.setImageMaxHeight(0);
        view.setImageMaxWidth(0);

        final MessageDTO dto = getMessage(position);
        // When getMessage returns null for a position past the end, parsing is skipped and a null
        // cover URL is passed on.
        RichLinkDTO richLinkDTO = dto == null ? null : GsonHelper.fromJson(dto.getBody(), RichLinkDTO.class);
        RequestManager.applyPortrait(view, 0, R.drawable.bg_default_grey,
                R.drawable.ic_promotion_failed, richLinkDTO == null ? null : richLinkDTO.getCoverUrl());
        // A click reports the message, then removes the message from mDtos so the pager drops its
        // page.
        view.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                Object tag = v.getTag();
                if(tag == null) {
                    return;
                }
                MessageDTO dto = (MessageDTO) tag;
                if (mCallback != null) {
                    mCallback.onClicked(dto);
                }

                // remove the clicked page right away
                mDtos.remove(dto);
                notifyDataSetChanged();
            }
        });
        container.addView(view);
        // The click handler and getItemPosition both read this tag. A null tag, from a missing
        // message, makes clicks on that page do nothing.
        view.setTag(dto);

        return view;
    }

    private MessageDTO getMessage(int position){
        // Returns null instead of throwing when the list is missing or the position is at or past
        // its size, for example position 3 on a 3-item list.
        return mDtos==null||position>=mDtos.size()?null:mDtos.get(position);
    }

}
