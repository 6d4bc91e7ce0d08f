package com.taltevo.android.comment;

import android.app.Activity;
import android.view.View;

import com.taltevo.android.comment.entity.CommentDTOWrapper;
import com.taltevo.android.comment.view.BaseCommentView;
import com.taltevo.android.comment.view.EmptyCommentView;

import java.lang.reflect.Constructor;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Holds at most one comment view for its activity. The view is replaced only when a bound comment
 * needs a different view type; otherwise the existing view is reused and only rebound.
 */
public class CommentViewController {
    private static transient boolean[] $jacocoData = null;
    private BaseCommentView commentView;
    private Activity activity;

    public CommentViewController(Activity activity) {
        boolean[] $jacocoInit = $jacocoInit();
        this.activity = activity;
        $jacocoInit[0] = true;
    }

    /**
     * Returns true when a new view was created, so the caller must attach the result of
     * getCommentView() again. A null wrapper leaves the current view as it is and returns false.
     */
    public boolean bindCommentView(CommentDTOWrapper commentDTOWrapper) {
        boolean[] $jacocoInit = $jacocoInit();
        boolean isCommentTypeChange = false;
        if (commentDTOWrapper == null) {
            $jacocoInit[1] = true;
        } else {
            if (this.commentView == null) {
                $jacocoInit[2] = true;
                this.commentView = createCommentView(commentDTOWrapper.getCommentViewType());
                isCommentTypeChange = true;
                $jacocoInit[4] = true;
            } else if (this.commentView.getType() == commentDTOWrapper.getCommentViewType()) {
                $jacocoInit[5] = true;
            } else {
                $jacocoInit[3] = true;
                this.commentView = createCommentView(commentDTOWrapper.getCommentViewType());
                isCommentTypeChange = true;
                $jacocoInit[4] = true;
            }
            // The NONE type produces no view, so there is nothing to bind.
            if (this.commentView == null) {
                $jacocoInit[6] = true;
            } else {
                $jacocoInit[7] = true;
                this.commentView.bindData(commentDTOWrapper);
                $jacocoInit[8] = true;
            }
            $jacocoInit[9] = true;
        }
        return isCommentTypeChange;
    }

    /**
     * NONE returns null. Any other type is built through its class's public (Activity, int)
     * constructor. If the class is null or construction throws, an EmptyCommentView with the same
     * type is returned instead, so a type other than NONE never yields null.
     */
    private BaseCommentView createCommentView(int type) {
        boolean[] $jacocoInit = $jacocoInit();
        BaseCommentView baseCommentView = null;
        if (type == CommentViewType.NONE.getCode()) {
            $jacocoInit[10] = true;
        } else {
            $jacocoInit[11] = true;
            Class<? extends BaseCommentView> clazz = CommentViewType.fromCode(type).getClazz();
            if (clazz == null) {
                $jacocoInit[12] = true;
            } else {
                try {
                    $jacocoInit[13] = true;
                    // Each view class is expected to offer an (Activity, int) constructor
                    Constructor<? extends BaseCommentView> constructor = clazz.getConstructor(Activity.class, int.class);
                    $jacocoInit[14] = true;
                    baseCommentView = constructor.newInstance(this.activity, type);
                    $jacocoInit[15] = true;
                } catch (Exception e) {
                    $jacocoInit[16] = true;
                    // A failure here is only logged, and the EmptyCommentView fallback below takes
                    // over.
                    e.printStackTrace();
                    $jacocoInit[17] = true;
                }
            }
            if (baseCommentView != null) {
                $jacocoInit[18] = true;
            } else {
                baseCommentView = new EmptyCommentView(this.activity, type);
                $jacocoInit[19] = true;
            }
        }
        return baseCommentView;
    }

    /**
     * Null until a comment whose type is not NONE has been bound, and again after a NONE comment
     * replaces the view.
     */
    public View getCommentView() {
        boolean[] $jacocoInit = $jacocoInit();
        if (this.commentView == null) {
            $jacocoInit[20] = true;
            return null;
        }
        View view = this.commentView.getView();
        $jacocoInit[21] = true;
        return view;
    }

    private static boolean[] $jacocoInit() {
        boolean[] zArr = $jacocoData;
        if (zArr != null) {
            return zArr;
        }
        boolean[] probes = Offline.getProbes(-801138781469028691L, "com/taltevo/android/comment/CommentViewController", 22);
        $jacocoData = probes;
        return probes;
    }
}
