/*
 * Renders a post's text above a grid of up to nine attachment thumbnails. newView inflates the
 * layout, caches the text view and the image grid, and styles the text from inDetail. Outside the
 * detail view it also truncates the text to a configured line count with an end ellipsis. bindView
 * then fills the cached views, so it depends on newView having run. Each shown thumbnail carries
 * its index as a tag, and the shared click listener rebuilds the full attachment list and opens
 * the image viewer at that index.
 */
package com.taltevo.android.forum.display.content;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class TxtImgs extends PostView {

    private LinearLayout layout;
    private GridLayout gridLayout;
    private TextView tvPostContent;
    /**
     * One listener serves every grid cell; it reads the tapped cell's position from the tag that
     * bindView sets.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View view) {
            int position = (int) view.getTag();
            ArrayList<Image> list = new ArrayList<Image>();
            // Builds the list from all attachments, not only the nine shown, so the viewer
            // receives every image; tapping cell 2 of a 12-attachment post passes a 12-image list
            // with position 2.
            for (int i = 0, n = post.getPostDTO().getAttachments().size(); i < n; i++) {
                list.add(new Image(((AttachmentDTO) post.getPostDTO().getAttachments().get(i)).getContentUrl()));
            }
            ImageViewerActivity.activeActivity(context, list, position, 0);
        }
    };

    public TxtImgs(Activity activity, PostHandler handler, byte inType) {
        super(activity, handler, inType);
    }

    @Override
    public View newView() {
        View v = View.inflate(context, R.layout.post_item_txt_imgs, null);
        tvPostContent = (TextView) v.findViewById(R.id.tv_post_content);
        layout = (LinearLayout) v.findViewById(R.id.forum_item_layout);
        gridLayout = (GridLayout) layout.findViewById(R.id.forum_item_gl_images);

        if (!inDetail) {
            tvPostContent.setMaxLines(context.getResources().getInteger(R.integer.post_content_lines_limit));
            tvPostContent.setEllipsize(TextUtils.TruncateAt.END);
            tvPostContent.setTextAppearance(context, R.style.Sdk_TextAppearance_Gray_Dark_Normal);
        } else {
            tvPostContent.setTextAppearance(context, R.style.Sdk_TextAppearance_Black_Light_Large);
        }
        return v;
    }

    @Override
    public void bindView() {
        tvPostContent.setText(post.getPostDTO().getContent());
        List<AttachmentDTO> list = post.getPostDTO().getAttachments();
        NetworkImageView iv;
        // at most 9 images are shown in the grid
        int n = list == null ? 0 : (list.size() > 9 ? 9 : list.size());
        NetworkImageView.Config config = new NetworkImageView.Config(1);
        if (list != null && list.size() >= 0) {
            for (int i = 0; i < n; i++) {
                // Cells are looked up by index, and a missing child is skipped rather than
                // failing.
                iv = (NetworkImageView) gridLayout.getChildAt(i);
                if (iv == null) {
                    continue;
                }
                AttachmentDTO attachment = list.get(i);
                RequestManager.applyPortrait(iv, attachment.getContentUrl());
                iv.setConfig(config);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setTag(i);
                iv.setOnClickListener(mMildClickListener);
                iv.setVisibility(View.VISIBLE);
            }
        } else {
            for (int i = 0; i < n; i++) {
                iv = (NetworkImageView) gridLayout.getChildAt(i);
                if (iv == null) {
                    continue;
                }
                iv.setConfig(config);
                iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                iv.setImageResource(R.drawable.bg_transparent_grey);
                iv.setOnClickListener(null);
                iv.setVisibility(View.VISIBLE);
            }
        }
        // Cells n through 8 are hidden; with 4 images, cells 4 to 8 go, leaving only the filled
        // ones visible.
        for (int i = n; i < 9; i++) {
            iv = (NetworkImageView) gridLayout.getChildAt(i);
            if (iv == null) {
                continue;
            }
            iv.setVisibility(View.GONE);
        }
        // With no attachments the whole grid collapses, taking no space under the text.
        gridLayout.setVisibility(n > 0 ? View.VISIBLE : View.GONE);
    }

}
