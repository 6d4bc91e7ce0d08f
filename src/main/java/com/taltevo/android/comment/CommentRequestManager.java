/*
 * Static helpers that send the three comment calls: list a page, add, and delete. Each fills a
 * command object from its arguments, wraps it in the matching request, tags it with a fixed id
 * (1000 list, 1001 add, 1002 delete), attaches the caller's RestCallback and hands the request's
 * call to activity.executeRequest, so results come back only through that callback.
 */
package com.taltevo.android.comment;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.comment.request.AddCommentRequest;
import com.taltevo.android.comment.request.DeleteCommentRequest;
import com.taltevo.android.comment.request.ListCommentsRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.rest.comment.AddCommentCommand;
import com.taltevo.rest.comment.AttachmentDescriptor;
import com.taltevo.rest.comment.DeleteCommonCommentCommand;
import com.taltevo.rest.comment.ListCommentsCommand;

import java.util.List;

public class CommentRequestManager implements CommentRequestCode{
    public static void listCommentsRequest(BaseFragmentActivity activity, String token, Long anchor, Integer pageSize, RestCallback callback){
        ListCommentsCommand cmd = new ListCommentsCommand();
        cmd.setOwnerToken(token);
        // Paging state is not kept here: the caller passes the anchor and page size for each page.
        cmd.setPageAnchor(anchor);
        cmd.setPageSize(pageSize);

        ListCommentsRequest request = new ListCommentsRequest(activity, cmd);
        request.setId(1000);
        request.setRestCallback(callback);
        activity.executeRequest(request.call());
    }

    //addCommentRequest
    public static void addCommentRequest(BaseFragmentActivity activity, String ownerToken, Long parentCommentId, String content, String contentType, List<AttachmentDescriptor> attachments, Long ownerId, RestCallback callback){
        AddCommentCommand cmd = new AddCommentCommand();
        cmd.setOwnerToken(ownerToken);
        cmd.setParentCommentId(parentCommentId);
        cmd.setContent(content);
        cmd.setContentType(contentType);
        cmd.setAttachments(attachments);

        // ownerId goes to the request rather than the command, and this request runs through
        // customCall instead of call like the other two.
        AddCommentRequest request = new AddCommentRequest(activity, cmd, ownerId);
        request.setId(1001);
        request.setRestCallback(callback);
        activity.executeRequest(request.customCall());
    }

    //deleteCommentRequest
    public static void deleteCommentRequest(BaseFragmentActivity activity, Long commentId, String ownerToken, RestCallback restCallback){
        DeleteCommonCommentCommand cmd = new DeleteCommonCommentCommand();
        // Deleting needs both the comment id and the owner token.
        cmd.setId(commentId);
        cmd.setOwnerToken(ownerToken);

        DeleteCommentRequest request = new DeleteCommentRequest(activity, cmd);
        request.setRestCallback(restCallback);
        request.setId(1002);
        activity.executeRequest(request.call());
    }
}
