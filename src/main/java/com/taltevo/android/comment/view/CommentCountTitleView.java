/*
 * Compound title bar for the comment section. Each constructor inflates the title layout into this
 * FrameLayout and caches the title text and top divider. setTitle, showTopLine and getTvTitle then
 * act on those cached views.
 */
package com.taltevo.android.comment.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltevo.android.R;

public class CommentCountTitleView extends FrameLayout
{
    private TextView tvTitle;
    private View topLine;

    public CommentCountTitleView(@NonNull Context context)
    {
        super(context);
        init(context);
    }

    public CommentCountTitleView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public CommentCountTitleView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context)
    {
        // With attachToRoot true, the layout's children are added to this view, and the returned
        // root is this view itself.
        View root = LayoutInflater.from(context).inflate(R.layout.comment_count_title_layout, this, true);
        tvTitle = (TextView) root.findViewById(R.id.tv_comment_title);
        topLine = root.findViewById(R.id.top_line);
    }

    public void setTitle(CharSequence text)
    {
        tvTitle.setText(text);
    }

    public void showTopLine(boolean isShow)
    {
        // GONE rather than INVISIBLE, so a hidden line takes no space.
        topLine.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Lets callers change the TextView directly beyond setting its text.
     */
    public TextView getTvTitle()
    {
        return tvTitle;
    }
}
