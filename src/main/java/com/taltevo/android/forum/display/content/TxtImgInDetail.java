/*
 * Renders a post's text with its first attachment shown as one image below it. newView inflates
 * the layout, caches the text and image views in fields, caps the image at maxSize in both
 * dimensions and picks a text style from inDetail. bindView then fills those cached views from the
 * current post, so newView must run first. Tapping the image opens the image viewer on the first
 * attachment's content URL.
 */
package com.taltevo.android.forum.display.content;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.display.PostView;
import com.taltevo.android.gallery.ImageViewerActivity;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.framwork.toolbox.AutoFitNetworkImageView;
import com.taltevo.rest.forum.AttachmentDTO;

public class TxtImgInDetail extends PostView {

    private TextView tvPostContent;
    private AutoFitNetworkImageView imgPostAttach;
    private int maxSize;

    public TxtImgInDetail(Activity activity, PostHandler handler, byte inType) {
        super(activity, handler, inType);
        // Read once here so every newView call reuses the same pixel cap, applied to both width
        // and height.
        maxSize = activity.getResources().getDimensionPixelSize(R.dimen.img_auto_fit_max_size);
    }

    @Override
    public View newView() {
        View v = View.inflate(context, R.layout.post_item_txt_img_in_detail, null);
        tvPostContent = (TextView) v.findViewById(R.id.tv_post_content);
        imgPostAttach = (AutoFitNetworkImageView) v.findViewById(R.id.img_post_attach);
        imgPostAttach.setImageMaxSize(maxSize, maxSize);
        imgPostAttach.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Like bindView, this assumes the post has at least one attachment and uses only
                // the first.
                ImageViewerActivity.activeActivity(context, ((AttachmentDTO) post.getPostDTO().getAttachments().get(0)).getContentUrl());
            }
        });

        if (!inDetail) {
            tvPostContent.setTextAppearance(context, R.style.Sdk_TextAppearance_Gray_Dark_Normal);
        } else {
            tvPostContent.setTextAppearance(context, R.style.Sdk_TextAppearance_Black_Light_Large);
        }
        return v;
    }

    @Override
    public void bindView() {
        tvPostContent.setText(post.getPostDTO().getContent());
        RequestManager.applyPortrait(imgPostAttach, ((AttachmentDTO) post.getPostDTO().getAttachments().get(0)).getContentUrl());
    }

}
