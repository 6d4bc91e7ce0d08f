/*
 * Shows a post whose content is a single image. The constructor reads a maximum size once, newView
 * inflates the layout and caps the image view at that size in both width and height, and bindView
 * loads the first attachment's URL into the view. newView must run before bindView, because
 * bindView uses the view field that newView assigns.
 */
package com.taltevo.android.forum.display.content;

import android.app.Activity;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.display.PostView;
import com.taltevo.android.gallery.ImageViewerActivity;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.framwork.toolbox.AutoFitNetworkImageView;
import com.taltevo.rest.forum.AttachmentDTO;

public class Img extends PostView {

    private AutoFitNetworkImageView imgPostAttach;

    private int maxSize;

    public Img(Activity activity, PostHandler handler, byte action) {
        super(activity, handler, action);
        // Read once per instance, so every view this object inflates gets the same bound for both
        // dimensions.
        maxSize = activity.getResources().getDimensionPixelSize(R.dimen.img_auto_fit_max_size);
    }

    @Override
    public View newView() {
        View view = View.inflate(context, R.layout.post_item_img, null);

        imgPostAttach = (AutoFitNetworkImageView) view.findViewById(R.id.img_post_attach);
        imgPostAttach.setImageMaxSize(maxSize, maxSize);
        imgPostAttach.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The first attachment is read when the image is tapped, not when it is bound, so
                // the viewer opens the image of whichever post is bound at that moment.
                ImageViewerActivity.activeActivity(context, ((AttachmentDTO) post.getPostDTO().getAttachments().get(0)).getContentUrl());
            }
        });
        return view;
    }

    @Override
    public void bindView() {
        RequestManager.applyPortrait(imgPostAttach, ((AttachmentDTO) post.getPostDTO().getAttachments().get(0)).getContentUrl());
    }
}
