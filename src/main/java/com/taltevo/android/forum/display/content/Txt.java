/*
 * Shows a post's text in a single TextView, which is the root of the inflated layout. newView sets
 * the styling once based on inDetail: in lists the text is clamped to a configured line count with
 * an ellipsis at the end, and in detail it is unclamped with a larger style. bindView then only
 * sets the text.
 */
package com.taltevo.android.forum.display.content;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.display.PostView;

public class Txt extends PostView {

    private TextView tvPostContent;

    public Txt(Activity activity, PostHandler handler, byte action) {
        super(activity, handler, action);
    }

    @Override
    public View newView() {
        View view = View.inflate(context, R.layout.post_item_txt, null);
        tvPostContent = (TextView) view;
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
    }
}
