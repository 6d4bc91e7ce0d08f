/*
 * Sends a delete-comment command to the delete endpoint; unlike the sibling requests, it sets no
 * response class.
 */
package com.taltevo.android.comment.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.comment.DeleteCommonCommentCommand;

public class DeleteCommentRequest extends RestRequestBase {

    public DeleteCommentRequest(Context context, DeleteCommonCommentCommand deleteCommentCommand) {
        super(context, deleteCommentCommand);
        setApi("/comment/deleteComment");
    }
}
