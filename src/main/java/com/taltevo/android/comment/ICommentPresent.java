/*
 * Contract for a comment presenter: it supplies the comment list and click handlers, loads
 * comments, sends text or uploads a file, tracks the reply's parent comment and a page anchor, and
 * receives activity results.
 */
package com.taltevo.android.comment;

import android.content.Intent;

import com.taltevo.android.comment.entity.CommentDTOWrapper;

import java.util.List;

public interface ICommentPresent {
    void clearPageAnchor();

    void clearParentComment();

    OnItemClickListener getItemClickListener();

    OnItemLongClickListener getItemLongClickListener();

    List<CommentDTOWrapper> getList();

    Long getParentCommentId();

    void loadCommentList();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void sendText(String text, List<String> values);

    void setOwnToken(String ownToken);

    void upload(String path, String contentType, int length);
}
