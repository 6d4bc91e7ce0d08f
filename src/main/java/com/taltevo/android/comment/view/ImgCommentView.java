/*
 * Shows a comment's first attachment as an image; tapping it opens ImageViewerActivity with that
 * same URL.
 */
package com.taltevo.android.comment.view;

import android.app.Activity;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.gallery.ImageViewerActivity;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;

public class ImgCommentView extends BaseCommentView {

    private RecyclerViewNetworkImageView imgCommentAttach;

    public ImgCommentView(Activity activity, int type) {
        super(activity, type);
    }

    @Override
    protected View newView() {
        View view = View.inflate(activity, R.layout.comment_item_img, null);
        imgCommentAttach = (RecyclerViewNetworkImageView) view.findViewById(R.id.img_comment_attach);
        // The listener reads commentDTOWrapper at click time, so after a rebind it opens the
        // current comment's image.
        imgCommentAttach.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Like bindView, this assumes the attachment list is non-null and non-empty.
                ImageViewerActivity.activeActivity(activity, commentDTOWrapper.getCommentDTO().getAttachments().get(0).getContentUrl());
            }
        });
        return view;
    }

    @Override
    protected void bindView() {
        // Loads the first attachment's URL into the cached image view; called on every bindData.
        RequestManager.applyPortrait(imgCommentAttach,
                commentDTOWrapper.getCommentDTO().getAttachments().get(0).getContentUrl());
    }
}
