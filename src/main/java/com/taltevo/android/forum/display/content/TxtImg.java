/*
 * Shows a post's text next to a single image taken from its first attachment. newView inflates the
 * layout, sets up the image view with a tap handler that opens the viewer, and styles the text
 * once based on inDetail: in lists it is clamped to a configured line count with an ellipsis at
 * the end, and in detail it uses a larger style. bindView then fills in the text and loads the
 * image, so it must be called after newView.
 */
package com.taltevo.android.forum.display.content;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.display.PostView;
import com.taltevo.android.gallery.ImageViewerActivity;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.rest.forum.AttachmentDTO;

public class TxtImg extends PostView {

    private TextView tvPostContent;
    private NetworkImageView imgPostAttach;

    public TxtImg(Activity activity, PostHandler handler, byte action) {
        super(activity, handler, action);
    }

    @Override
    public View newView() {
        View view = View.inflate(context, R.layout.post_item_txt_img, null);

        tvPostContent = (TextView) view.findViewById(R.id.tv_post_content);
        imgPostAttach = (NetworkImageView) view.findViewById(R.id.img_post_attach);
        imgPostAttach.setConfig(new NetworkImageView.Config(1));
        imgPostAttach.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The first attachment is looked up when the image is tapped, so the viewer opens
                // the image of the post bound at that moment.
                ImageViewerActivity.activeActivity(context, ((AttachmentDTO) post.getPostDTO().getAttachments().get(0)).getContentUrl());
            }
        });
        if (!inDetail) {
            tvPostContent.setMaxLines(context.getResources().getInteger(R.integer.post_content_lines_limit));
            tvPostContent.setEllipsize(TextUtils.TruncateAt.END);
            tvPostContent.setTextAppearance(context, R.style.Sdk_TextAppearance_Gray_Dark_Normal);
        }else {
            tvPostContent.setTextAppearance(context, R.style.Sdk_TextAppearance_Black_Light_Large);
        }
        return view;
    }

    @Override
    public void bindView() {
        tvPostContent.setText(post.getPostDTO().getContent());
        // Requires the post to have at least one attachment, whose URL is handed to the image
        // loader for this view.
        RequestManager.applyPortrait(imgPostAttach, ((AttachmentDTO) post.getPostDTO().getAttachments().get(0)).getContentUrl());
    }
}
