/*
 * Shows a comment's text and the image from its first attachment. Tapping the image opens a full
 * image viewer for that same attachment URL. newView wires the click handler once, and bindView
 * sets the text and loads the image each time a comment is bound.
 */
package com.taltevo.android.comment.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.gallery.ImageViewerActivity;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;

public class TxtImgCommentView extends BaseCommentView{

    private TextView tvComment;
    private RecyclerViewNetworkImageView imgCommentAttach;

	public TxtImgCommentView(Activity activity, int viewType) {
		super(activity,viewType);
    }

	@Override
	protected View newView() {
		View v = View.inflate(activity, R.layout.comment_item_txt_img, null);
        tvComment = (TextView) v.findViewById(R.id.tv_comment_content);
        imgCommentAttach = (RecyclerViewNetworkImageView) v.findViewById(R.id.img_comment_attach);
        // The URL is read when the click happens, not when the view is created, so the viewer
        // opens whichever comment is bound at that moment.
        imgCommentAttach.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                ImageViewerActivity.activeActivity(activity,commentDTOWrapper.getCommentDTO().getAttachments().get(0).getContentUrl());
            }
        });
		return v;
	}

	@Override
	protected void bindView() {
        tvComment.setText(commentDTOWrapper.getCommentDTO().getContent());
        // Requires the comment to have at least one attachment; only the first one is shown.
        RequestManager.applyPortrait(imgCommentAttach,commentDTOWrapper.getCommentDTO().getAttachments().get(0).getContentUrl());
	}

}
