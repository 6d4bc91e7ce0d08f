package com.taltevo.android.comment;

import java.util.List;

/**
 * A screen that shows a comment list with an input bar, as CommentPresent drives it.
 */
public interface ICommentView {
    void notifyDataSetChanged();

    void inputReset();

    void setRefreshing(boolean refreshing);

    void setLoading(boolean loading);

    void setHasMore(boolean hasMore);

    void focusReplyComment(CharSequence replyName);

    void dismissProgress();

    void showProgressMsg(String message);

    void updateCommentCount(long commentCount);

    void showEmptyView(boolean show);

    void showPreviewImg(List<String> imagePaths);

    String getCameraPicturePath();
}
