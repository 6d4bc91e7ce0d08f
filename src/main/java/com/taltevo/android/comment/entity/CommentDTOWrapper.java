package com.taltevo.android.comment.entity;

import com.taltevo.rest.comment.CommentDTO;

/**
 * A comment as the lists show it: the server's CommentDTO, the CommentViewType code that renders it, and whether
 * it is still being sent (a local copy) or failed to send.
 */
public class CommentDTOWrapper {

    public enum SendStatus {
        IDLE, PROCESSING, FAIL
    }

    private CommentDTO commentDTO;
    private int commentViewType;
    private SendStatus sendStatus = SendStatus.IDLE;

    public CommentDTOWrapper(CommentDTO commentDTO) {
        this.commentDTO = commentDTO;
    }

    public CommentDTO getCommentDTO() {
        return commentDTO;
    }

    public void setCommentDTO(CommentDTO commentDTO) {
        this.commentDTO = commentDTO;
    }

    public int getCommentViewType() {
        return commentViewType;
    }

    public void setCommentViewType(int commentViewType) {
        this.commentViewType = commentViewType;
    }

    public SendStatus getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(SendStatus sendStatus) {
        this.sendStatus = sendStatus;
    }
}
