/*
 * Base for comment attachment views. Each subclass builds its view in newView and fills it from
 * the current wrapper in bindView.
 */
package com.taltevo.android.comment.view;

import android.app.Activity;
import android.view.View;

import com.taltevo.android.comment.entity.CommentDTOWrapper;

public abstract class BaseCommentView {

    protected Activity activity;
    protected int type;
    protected View view;
    protected CommentDTOWrapper commentDTOWrapper;

    public BaseCommentView(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    protected abstract View newView();

    protected abstract void bindView();

    public View getView() {
        // The view is cached, but a null result from newView means it is rebuilt on every call.
        if (view != null) {
            return view;
        }
        this.view = newView();
        return view;
    }

    public int getType() {
        return type;
    }

    public void bindData(CommentDTOWrapper data) {
        this.commentDTOWrapper = data;
        // Ensures the view exists before bindView reads child views and commentDTOWrapper.
        getView();
        bindView();
    }
}
