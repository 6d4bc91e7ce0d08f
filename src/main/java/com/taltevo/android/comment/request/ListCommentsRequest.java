/*
 * Builds a list-comments request and records the page anchor that the command held when the
 * request was created.
 */
package com.taltevo.android.comment.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.comment.ListCommentsCommand;
import com.taltevo.rest.comment.ListCommentsRestResponse;

public class ListCommentsRequest extends RestRequestBase {

    private Long currentPageAnchor;

    public ListCommentsRequest(Context context, ListCommentsCommand listCommentCommand) {
        super(context, listCommentCommand);
        setApi("/comment/listComments");
        setResponseClazz(ListCommentsRestResponse.class);
        // Captured once, so later changes to the command's anchor are not seen here; null when the
        // command carries no anchor.
        currentPageAnchor = listCommentCommand.getPageAnchor();
    }

    public Long getCurrentPageAnchor() {
        return currentPageAnchor;
    }

}
