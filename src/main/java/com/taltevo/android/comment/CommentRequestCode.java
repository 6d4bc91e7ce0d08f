package com.taltevo.android.comment;

/**
 * The ids that CommentRequestManager gives its requests, for callbacks that serve several of them.
 */
public interface CommentRequestCode {
    int REQUEST_LIST_COMMENTS = 1000;
    int REQUEST_ADD_COMMENT = 1001;
    int REQUEST_DELETE_COMMENT = 1002;
}
