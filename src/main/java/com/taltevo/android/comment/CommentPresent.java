/*
 * Keeps the shown comments in one list that the adapter reads through getList, with comments being
 * sent on top. loadCommentList pages from pageAnchor, and onListed either appends the next page
 * or, for the first page, rebuilds the list while keeping unfinished sends. A send first uploads
 * any files one after another, then lists a local copy with a negative id and posts it. The
 * request carries that id back, so onRestComplete can replace the copy with the server's version,
 * while errors and QUIT mark it failed. setOwnToken must be called before anything loads, and a
 * tapped comment stays the reply target until clearParentComment.
 */
package com.taltevo.android.comment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.comment.entity.CommentDTOWrapper;
import com.taltevo.android.comment.request.AddCommentRequest;
import com.taltevo.android.comment.request.ListCommentsRequest;
import com.taltevo.android.forum.widget.ForumInputView;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.comment.AddCommentRestResponse;
import com.taltevo.rest.comment.AttachmentDTO;
import com.taltevo.rest.comment.AttachmentDescriptor;
import com.taltevo.rest.comment.CommentDTO;
import com.taltevo.rest.comment.ContentType;
import com.taltevo.rest.comment.DeleteCommonCommentCommand;
import com.taltevo.rest.comment.ListCommentsRestResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives a comment list for one owner token: pages it in (/comment/listComments), sends text, picture and voice
 * comments (uploading the files first; the comment shows at once as "sending" and turns into the server's copy or
 * "failed"), replies to a tapped comment, resends a failed one, deletes one's own comment on a long press and
 * offers to report the others.
 */
public class CommentPresent implements ICommentPresent, RestCallback, CommentRequestCode {
    /**
     * Used both as the requested page size and as the size a page must reach for another page to
     * be assumed.
     */
    public static final int PAGE_SIZE = 20;

    private final BaseFragmentActivity activity;
    private final ICommentView view;
    /**
     * Mutated in place and shared with the adapter, so changes show only after
     * view.notifyDataSetChanged.
     */
    private final List<CommentDTOWrapper> list = new ArrayList<>();

    private String ownToken;
    /**
     * The id of the last comment on the last full page; null makes the next load fetch the first
     * page.
     */
    private Long pageAnchor;
    /**
     * Set by tapping a comment and used as the parent of every later send; sending does not clear
     * it.
     */
    private Long parentCommentId;
    /**
     * Pre-decremented on each send, so local ids run -1, -2, ... and each unsent copy can be found
     * again by findById.
     */
    private long localId;

    private final OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position, CommentDTOWrapper commentDTOWrapper) {
            if (commentDTOWrapper == null) {
                return;
            }
            // Tapping a failed send retries it instead of choosing it as a reply target.
            if (commentDTOWrapper.getSendStatus() == CommentDTOWrapper.SendStatus.FAIL) {
                resend(commentDTOWrapper);
                return;
            }
            CommentDTO dto = commentDTOWrapper.getCommentDTO();
            parentCommentId = dto.getId();
            view.focusReplyComment(activity.getString(R.string.reply_to, dto.getCreatorNickName() == null ? "" : dto.getCreatorNickName()));
        }
    };

    private final OnItemLongClickListener itemLongClickListener = new OnItemLongClickListener() {
        @Override
        public void onItemLongClick(int position, CommentDTOWrapper commentDTOWrapper) {
            CommentDTO dto = commentDTOWrapper.getCommentDTO();
            // The null check comes before the Long is unboxed for the comparison with the uid. The
            // user's own comments are offered for deletion, and everyone else's for reporting.
            if (dto.getCreatorUid() != null && dto.getCreatorUid() == LocalPreferences.getUid(activity)) {
                CommentUtils.deleteComment(activity, dto.getId(), ownToken, CommentPresent.this);
            } else {
                CommentUtils.reportComment(activity, commentDTOWrapper);
            }
        }
    };

    public CommentPresent(BaseFragmentActivity activity, ICommentView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void setOwnToken(String ownToken) {
        this.ownToken = ownToken;
    }

    @Override
    public List<CommentDTOWrapper> getList() {
        return list;
    }

    @Override
    public void clearPageAnchor() {
        pageAnchor = null;
    }

    @Override
    public void clearParentComment() {
        parentCommentId = null;
    }

    @Override
    public Long getParentCommentId() {
        return parentCommentId;
    }

    @Override
    public OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    @Override
    public OnItemLongClickListener getItemLongClickListener() {
        return itemLongClickListener;
    }

    /**
     * Loads the page after the anchor; with no anchor the first page, which replaces what is shown.
     */
    @Override
    public void loadCommentList() {
        // Without a token nothing is requested, so no callback will come.
        if (TextUtils.isEmpty(ownToken)) {
            return;
        }
        CommentRequestManager.listCommentsRequest(activity, ownToken, pageAnchor, PAGE_SIZE, this);
    }

    /**
     * Sends the text with the pictures picked for it; blank text without pictures is refused.
     */
    @Override
    public void sendText(String text, List<String> values) {
        final String content = text == null ? "" : text.trim();
        // The paths are copied, so the upload chain does not see later changes to the caller's
        // list.
        final List<String> paths = values == null ? new ArrayList<String>() : new ArrayList<>(values);
        // The text is trimmed first, so text made only of whitespace counts as empty.
        if (TextUtils.isEmpty(content) && paths.isEmpty()) {
            ToastManager.show(activity, R.string.comment_content_empty);
            return;
        }
        if (paths.isEmpty()) {
            send(content, ContentType.TEXT.getCode(), null);
            return;
        }
        // The text goes out with the pictures as one IMAGE comment once all of them have uploaded.
        uploadAll(paths, ContentType.IMAGE.getCode(), new ArrayList<AttachmentDTO>(), content);
    }

    /**
     * Uploads a recorded (voice) or picked file and sends it as a comment of that content type.
     */
    @Override
    public void upload(String contentType, String path, int length) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        List<String> paths = new ArrayList<>();
        paths.add(path);
        uploadAll(paths, contentType, new ArrayList<AttachmentDTO>(), "");
    }

    /**
     * Each completed upload calls this method again; done.size() is both the number finished and
     * the index of the next path. With 3 paths, path 0 is uploaded, then at done=1 path 1, then at
     * done=2 path 2, and at done=3 the comment is sent. A failed upload ends the chain: nothing is
     * sent, and the attachments already uploaded are dropped.
     */
    private void uploadAll(final List<String> paths, final String contentType, final List<AttachmentDTO> done, final String content) {
        if (done.size() == paths.size()) {
            view.dismissProgress();
            send(content, done.isEmpty() ? ContentType.TEXT.getCode() : contentType, done);
            return;
        }
        // The progress message appears only before the first upload, and it is dismissed on the
        // send or on a failure.
        if (done.isEmpty()) {
            view.showProgressMsg(activity.getString(R.string.uploading));
        }
        UploadRequest request = new UploadRequest(activity, paths.get(done.size()), new UploadRestCallback() {
            @Override
            public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
                AttachmentDTO attachment = new AttachmentDTO();
                attachment.setContentType(contentType);
                attachment.setContentUri(response.getResponse().getUri());
                attachment.setContentUrl(response.getResponse().getUrl());
                done.add(attachment);
                uploadAll(paths, contentType, done, content);
            }

            @Override
            public void onUploadFailed(UploadRequest request, String errorMessage) {
                view.dismissProgress();
                ToastManager.show(activity, TextUtils.isEmpty(errorMessage) ? activity.getString(R.string.upload_failed) : errorMessage);
            }
        });
        // Only pictures are compressed before upload.
        request.setNeedCompress(ContentType.IMAGE.getCode().equals(contentType));
        request.call();
    }

    /**
     * Lists the comment at once as being sent, then adds it on the server.
     */
    private void send(String content, String contentType, List<AttachmentDTO> attachments) {
        CommentDTOWrapper wrapper = CommentUtils.createSendCache(activity, ownToken, parentCommentId, content, contentType, attachments);
        // The local copy gets the next negative id, which add passes along as the request's local
        // id.
        wrapper.getCommentDTO().setId(--localId);
        // Inserted at index 0, so the new comment shows at the top.
        list.add(0, wrapper);
        view.updateCommentCount(countSent());
        view.notifyDataSetChanged();
        view.inputReset();
        add(wrapper);
    }

    private void resend(CommentDTOWrapper wrapper) {
        wrapper.setSendStatus(CommentDTOWrapper.SendStatus.PROCESSING);
        view.notifyDataSetChanged();
        add(wrapper);
    }

    private void add(CommentDTOWrapper wrapper) {
        CommentDTO dto = wrapper.getCommentDTO();
        // Only each attachment's type and uri are sent; the url is kept just on the local copy.
        List<AttachmentDescriptor> descriptors = null;
        if (dto.getAttachments() != null) {
            descriptors = new ArrayList<>();
            for (AttachmentDTO attachment : dto.getAttachments()) {
                AttachmentDescriptor descriptor = new AttachmentDescriptor();
                descriptor.setContentType(attachment.getContentType());
                descriptor.setContentUri(attachment.getContentUri());
                descriptors.add(descriptor);
            }
        }
        // dto.getId() is the local id here, and it comes back on the AddCommentRequest so the
        // answer can be matched to this copy.
        CommentRequestManager.addCommentRequest(activity, ownToken, dto.getParentCommentId(), dto.getContent(),
                dto.getContentType(), descriptors, dto.getId(), this);
    }

    private CommentDTOWrapper findById(long id) {
        for (CommentDTOWrapper wrapper : list) {
            // Guarded against a null id before unboxing for the comparison.
            if (wrapper.getCommentDTO().getId() != null && wrapper.getCommentDTO().getId() == id) {
                return wrapper;
            }
        }
        return null;
    }

    /**
     * The comments shown that are not a failed send.
     */
    private long countSent() {
        long count = 0;
        for (CommentDTOWrapper wrapper : list) {
            if (wrapper.getSendStatus() != CommentDTOWrapper.SendStatus.FAIL) {
                count++;
            }
        }
        return count;
    }

    /**
     * Pictures picked in the input bar's attachment panel (album or camera) go to its preview.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        List<String> paths = new ArrayList<>();
        if (requestCode == ForumInputView.REQUEST_CODE_ALBUM) {
            // The album returns Image parcelables under "files"; each one's urlPath is collected.
            ArrayList<Image> images = data == null ? null : data.<Image>getParcelableArrayListExtra("files");
            if (images != null) {
                for (Image image : images) {
                    paths.add(image.urlPath);
                }
            }
        } else if (requestCode == ForumInputView.REQUEST_CODE_CAMERA) {
            // The camera writes to the path the view chose, so the picture is read from that path.
            if (!TextUtils.isEmpty(view.getCameraPicturePath())) {
                paths.add(view.getCameraPicturePath());
            }
        }
        if (!paths.isEmpty()) {
            view.showPreviewImg(paths);
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REQUEST_LIST_COMMENTS:
                onListed((ListCommentsRequest) request, ((ListCommentsRestResponse) response).getResponse());
                break;
            case REQUEST_ADD_COMMENT:
                // The wrapper can be missing, for example after it has been removed; the count and
                // the list are refreshed anyway.
                CommentDTOWrapper wrapper = findById(((AddCommentRequest) request).getLocalId());
                if (wrapper != null) {
                    CommentDTO added = ((AddCommentRestResponse) response).getResponse();
                    // A null body keeps the local copy but still marks it as sent.
                    if (added != null) {
                        wrapper.setCommentDTO(added);
                    }
                    wrapper.setSendStatus(CommentDTOWrapper.SendStatus.IDLE);
                }
                view.updateCommentCount(countSent());
                view.notifyDataSetChanged();
                break;
            case REQUEST_DELETE_COMMENT:
                // The comment is removed from the list only after the server confirms the delete,
                // using the id taken from the request's command.
                Long id = ((DeleteCommonCommentCommand) request.getCommand()).getId();
                CommentDTOWrapper deleted = id == null ? null : findById(id);
                if (deleted != null) {
                    list.remove(deleted);
                }
                view.updateCommentCount(countSent());
                view.notifyDataSetChanged();
                break;
            default:
                break;
        }
        return true;
    }

    private void onListed(ListCommentsRequest request, List<CommentDTO> comments) {
        // The decision uses the anchor the request was made with, not the current field.
        if (request.getCurrentPageAnchor() == null) {
            // the first page replaces the list; comments still being sent stay on top
            List<CommentDTOWrapper> sending = new ArrayList<>();
            for (CommentDTOWrapper wrapper : list) {
                // Non-IDLE wrappers (still sending or failed) are kept, and the server's comments
                // are appended below them.
                if (wrapper.getSendStatus() != CommentDTOWrapper.SendStatus.IDLE) {
                    sending.add(wrapper);
                }
            }
            list.clear();
            list.addAll(sending);
        }
        if (comments != null) {
            for (CommentDTO dto : comments) {
                CommentDTOWrapper wrapper = CommentUtils.wrap(dto);
                if (wrapper != null) {
                    list.add(wrapper);
                }
            }
        }
        // a full page may have a next one, which starts after its last comment
        boolean hasMore = comments != null && comments.size() >= PAGE_SIZE && comments.get(comments.size() - 1).getId() != null;
        // For example, 20 comments whose last id is 57 set the anchor to 57; a page of 19 sets
        // hasMore to false and leaves the anchor as it was.
        if (hasMore) {
            pageAnchor = comments.get(comments.size() - 1).getId();
        }
        view.setRefreshing(false);
        view.setLoading(false);
        view.setHasMore(hasMore);
        view.updateCommentCount(countSent());
        view.notifyDataSetChanged();
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        switch (request.getId()) {
            // A failed list request only stops the refresh and load indicators; the list is left
            // as it was.
            case REQUEST_LIST_COMMENTS:
                view.setRefreshing(false);
                view.setLoading(false);
                break;
            case REQUEST_ADD_COMMENT:
                // A failed add turns its local copy into a failed send that can be tapped to
                // resend.
                markFailed((AddCommentRequest) request);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // an add that got no answer (offline) failed as well
        if (state == RestRequestBase.RestState.QUIT && request.getId() == REQUEST_ADD_COMMENT) {
            // The same marking as for an error response, for an add that ended without any answer.
            markFailed((AddCommentRequest) request);
        }
    }

    private void markFailed(AddCommentRequest request) {
        CommentDTOWrapper wrapper = findById(request.getLocalId());
        if (wrapper != null) {
            wrapper.setSendStatus(CommentDTOWrapper.SendStatus.FAIL);
        }
        // Failed sends are excluded from the count, so it drops when a send is marked failed.
        view.updateCommentCount(countSent());
        view.notifyDataSetChanged();
    }
}
