/*
 * Shows a comment that has only text, in a layout whose root view is itself the text view.
 */
package com.taltevo.android.comment.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;

public class TxtCommentView extends BaseCommentView {

    private TextView tvComment;

    public TxtCommentView(Activity activity, int viewType) {
		super(activity, viewType);
    }

	@Override
	protected View newView() {
		View v = View.inflate(activity, R.layout.comment_item_text, null);
        // Cast the root directly, since the layout contains no child to look up.
        tvComment = (TextView) v;
		return v;
	}

	@Override
	protected void bindView() {
        tvComment.setText(commentDTOWrapper.getCommentDTO().getContent());
	}
}
