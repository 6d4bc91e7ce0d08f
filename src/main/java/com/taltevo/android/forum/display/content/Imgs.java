/*
 * Shows up to nine attachment images of a post in a grid of child views. newView inflates the
 * layout and keeps a reference to the grid. bindView walks the grid's children, loads one
 * attachment into each of the first ones and hides the rest, then hides the whole grid when there
 * is nothing to show. Each shown child stores its index as a tag, and one shared click listener
 * reads that tag to open the viewer at the tapped image with the full attachment list.
 */
package com.taltevo.android.forum.display.content;

import android.app.Activity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taltevo.android.R;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.display.PostView;
import com.taltevo.android.gallery.ImageViewerActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.rest.forum.AttachmentDTO;

import java.util.ArrayList;
import java.util.List;

public class Imgs extends PostView {

    private LinearLayout layout;
    private GridLayout gridLayout;
    /**
     * One listener instance is shared by all grid cells, and the tag set in bindView tells it
     * which cell was tapped.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            int index = (int) v.getTag();
            ArrayList<Image> images = new ArrayList<>();
            // The gallery is built from every attachment, not only the nine shown in the grid; for
            // example, with 12 attachments, tapping cell 3 hands the viewer a 12-image list
            // starting at index 3.
            for (int i = 0, length = post.getPostDTO().getAttachments().size(); i < length; i ++) {
                images.add(new Image(((AttachmentDTO) post.getPostDTO().getAttachments().get(i)).getContentUrl()));
            }
            ImageViewerActivity.activeActivity(context, images, index, 0);
        }
    };

    public Imgs(Activity activity, PostHandler handler, byte action) {
        super(activity, handler, action);
    }

    @Override
    public View newView() {
        layout = (LinearLayout) View.inflate(context, R.layout.post_item_imgs, null);
        gridLayout = (GridLayout) layout.findViewById(R.id.forum_item_gl_images);
        return layout;
    }

    @Override
    public void bindView() {

        List<AttachmentDTO> attachments = post.getPostDTO().getAttachments();

        // At most 9 images fit into the grid
        int length = null == attachments ? 0 : (attachments.size() > 9 ? 9 : attachments.size());

        NetworkImageView networkImageView;
        NetworkImageView.Config config = new NetworkImageView.Config(1);
        if (null == attachments || attachments.size() < 0) {
            for (int i = 0; i < length; i ++) {
                networkImageView = (NetworkImageView) gridLayout.getChildAt(i);
                if (null == networkImageView)
                    continue;
                networkImageView.setConfig(config);
                networkImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                networkImageView.setImageResource(R.drawable.bg_transparent_grey);
                networkImageView.setOnClickListener(null);
                networkImageView.setVisibility(View.VISIBLE);
            }
        }else {
            // Example: with 4 attachments, length is 4, so children 0 to 3 are loaded here and
            // children 4 to 8 are hidden by the loop below.
            for (int i = 0; i < length; i ++) {
                networkImageView = (NetworkImageView) gridLayout.getChildAt(i);
                AttachmentDTO attachment = attachments.get(i);
                // A missing child is skipped rather than failing, so a layout with fewer than nine
                // cells still binds.
                if (null == networkImageView) {
                    continue;
                }
                RequestManager.applyPortrait(networkImageView, attachment.getContentUrl());
                networkImageView.setConfig(config);
                networkImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // This tag is the attachment index that the shared listener reads back on click.
                networkImageView.setTag(i);
                networkImageView.setOnClickListener(mMildClickListener);
                networkImageView.setVisibility(View.VISIBLE);
            }
        }

        // Cells are only ever made visible above, so this loop hides every cell from length
        // onward; without it, a cell left visible by an earlier bind with more images would stay
        // visible.
        for (int i = length; i < 9; i ++) {
            networkImageView = (NetworkImageView) gridLayout.getChildAt(i);
            if (null == networkImageView) {
                continue;
            }
            networkImageView.setVisibility(View.GONE);
        }
        // A null or empty attachment list leaves length at 0, so the whole grid is hidden.
        gridLayout.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
    }
}
