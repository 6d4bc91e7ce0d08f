/*
 * Holds a single comment content view for an activity and replaces it only when a comment's view
 * type changes. bindCommentView chooses between reusing and replacing the view, then binds the
 * data. createCommentView builds the view by reflection from the class registered for the type.
 * getCommentView exposes the current view's View, or null when there is none.
 */
package com.taltevo.android.comment;

import android.app.Activity;
import android.view.View;

import com.taltevo.android.comment.entity.CommentDTOWrapper;
import com.taltevo.android.comment.view.BaseCommentView;
import com.taltevo.android.comment.view.EmptyCommentView;

import java.lang.reflect.Constructor;

public class CommentViewController {
    private BaseCommentView commentView;
    private Activity activity;

    public CommentViewController(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns true whenever a new view was created, either on the first bind or after a type
     * change, so the View returned by getCommentView is then a different object. A null wrapper
     * changes nothing and returns false. For the NONE type the new view is null, so no data is
     * bound.
     */
    public boolean bindCommentView(CommentDTOWrapper commentDTOWrapper) {
        boolean isCommentTypeChange = false;
        if (commentDTOWrapper == null) {
        } else {
            if (this.commentView == null) {
                this.commentView = createCommentView(commentDTOWrapper.getCommentViewType());
                isCommentTypeChange = true;
            } else if (this.commentView.getType() == commentDTOWrapper.getCommentViewType()) {
            } else {
                this.commentView = createCommentView(commentDTOWrapper.getCommentViewType());
                isCommentTypeChange = true;
            }
            if (this.commentView == null) {
            } else {
                this.commentView.bindData(commentDTOWrapper);
            }
        }
        return isCommentTypeChange;
    }

    /**
     * Returns null only for NONE. For any other type, a missing class or a failed construction
     * falls back to an EmptyCommentView carrying the same type.
     */
    private BaseCommentView createCommentView(int type) {
        BaseCommentView baseCommentView = null;
        if (type == CommentViewType.NONE.getCode()) {
        } else {
            Class<? extends BaseCommentView> clazz = CommentViewType.fromCode(type).getClazz();
            if (clazz == null) {
            } else {
                try {
                    // Each view class is expected to offer an (Activity, int) constructor
                    Constructor<? extends BaseCommentView> constructor = clazz.getConstructor(Activity.class, int.class);
                    baseCommentView = constructor.newInstance(this.activity, type);
                } catch (Exception e) {
                    // Any reflection failure is logged and left to the EmptyCommentView fallback
                    // below.
                    e.printStackTrace();
                }
            }
            if (baseCommentView != null) {
            } else {
                baseCommentView = new EmptyCommentView(this.activity, type);
            }
        }
        return baseCommentView;
    }

    public View getCommentView() {
        if (this.commentView == null) {
            return null;
        }
        View view = this.commentView.getView();
        return view;
    }
}
