/*
 * Placeholder view for comment types with no dedicated layout. It shows a fixed layout and binds
 * no comment data.
 */
package com.taltevo.android.comment.view;

import android.app.Activity;
import android.view.View;

import com.taltevo.android.R;

public class UnSupportCommentView extends BaseCommentView{

	public UnSupportCommentView(Activity activity, int viewType) {
		super(activity,viewType);
    }

	@Override
	protected View newView() {
		View v = View.inflate(activity, R.layout.post_item_unsupport, null);
		return v;
	}

	@Override
	protected void bindView() {
	}

}
