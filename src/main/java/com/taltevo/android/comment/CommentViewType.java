package com.taltevo.android.comment;

import com.taltevo.android.comment.view.AudioCommentView;
import com.taltevo.android.comment.view.BaseCommentView;
import com.taltevo.android.comment.view.ImgCommentView;
import com.taltevo.android.comment.view.TxtAudioCommentView;
import com.taltevo.android.comment.view.TxtCommentView;
import com.taltevo.android.comment.view.TxtImgCommentView;
import com.taltevo.android.comment.view.UnSupportCommentView;

/**
 * How a comment's body is shown, with the comment view class that shows it (none for NONE).
 */
public enum CommentViewType {
    NONE(0, null),
    TXT(1, TxtCommentView.class),
    IMG(2, ImgCommentView.class),
    TXT_IMG(3, TxtImgCommentView.class),
    AUDIO(4, AudioCommentView.class),
    TXT_AUDIO(5, TxtAudioCommentView.class),
    UNSUPPORT(6, UnSupportCommentView.class);

    private int code;
    private Class<? extends BaseCommentView> clazz;

    CommentViewType(int code, Class<? extends BaseCommentView> clazz) {
        this.code = code;
        this.clazz = clazz;
    }

    public int getCode() {
        return code;
    }

    public Class<? extends BaseCommentView> getClazz() {
        return clazz;
    }

    /**
     * The type with this code; an unknown code is shown as UNSUPPORT.
     */
    public static CommentViewType fromCode(int code) {
        for (CommentViewType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return UNSUPPORT;
    }
}
