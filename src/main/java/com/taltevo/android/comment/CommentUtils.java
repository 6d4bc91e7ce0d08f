/*
 * Turns comment DTOs into wrappers tagged with a display view type, builds the local copy of a
 * comment being sent, and shows the report and delete menus for a comment. Both wrap and
 * createSendCache call getCommentViewType, which classifies a comment from its trimmed text and
 * its attachment list. The report dialog opens ReportActivity with the comment's id. The delete
 * menu passes its callback unchanged to CommentRequestManager.deleteCommentRequest.
 */
package com.taltevo.android.comment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.comment.entity.CommentDTOWrapper;
import com.taltevo.android.modual.report.ReportActivity;
import com.taltevo.android.modual.report.ReportConstant;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.tools.DateUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.rest.comment.AttachmentDTO;
import com.taltevo.rest.comment.CommentDTO;
import com.taltevo.rest.comment.ContentType;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class CommentUtils {
    public CommentUtils() {
    }

    /**
     * Returns null for null input, so a missing DTO maps to a missing wrapper instead of throwing.
     * Otherwise the wrapper gets the view type computed from the DTO's text and attachments.
     */
    public static CommentDTOWrapper wrap(CommentDTO commentDTO) {
        if (commentDTO == null) {
            return null;
        }
        CommentDTOWrapper commentDTOWrapper = new CommentDTOWrapper(commentDTO);
        commentDTOWrapper.setCommentViewType(getCommentViewType(commentDTO));
        return commentDTOWrapper;
    }

    /**
     * Builds a local copy of a comment being sent. It takes the current user's avatar, nickname
     * and uid from the local caches and stamps it with the current time. No server id is set, and
     * the wrapper starts in the PROCESSING send status.
     */
    public static CommentDTOWrapper createSendCache(Context context, String ownerToken, Long parentCommentId, String content, String contentType, List<AttachmentDTO> attachments) {
        CommentDTO commentDTO = new CommentDTO();
        commentDTO.setOwnerToken(ownerToken);
        commentDTO.setParentCommentId(parentCommentId);
        commentDTO.setContent(content);
        commentDTO.setContentType(contentType);
        commentDTO.setAttachments(attachments);
        commentDTO.setCreatorAvatarUrl(UserCacheSupport.get(context).getAvatarUrl());
        commentDTO.setCreatorNickName(UserCacheSupport.get(context).getNickName());
        // Timestamp.valueOf accepts only the yyyy-[m]m-[d]d hh:mm:ss[.f...] layout and throws
        // IllegalArgumentException otherwise, so the string from DateUtils.getCurrentTime must use
        // that layout.
        commentDTO.setCreateTime(Timestamp.valueOf(DateUtils.getCurrentTime()));
        commentDTO.setCreatorUid(LocalPreferences.getUid(context));
        CommentDTOWrapper commentDTOWrapper = new CommentDTOWrapper(commentDTO);
        commentDTOWrapper.setSendStatus(CommentDTOWrapper.SendStatus.PROCESSING);
        commentDTOWrapper.setCommentViewType(getCommentViewType(commentDTO));
        return commentDTOWrapper;
    }

    /**
     * Maps text plus attachments to a CommentViewType code. Paths with attachments return inside
     * the switch. Paths without attachments fall through to the text-only check at the end.
     */
    private static int getCommentViewType(CommentDTO commentDTO) {
        boolean empty;
        // Whitespace-only text counts as empty, and null content is treated as empty too.
        if (commentDTO.getContent() != null) {
            empty = TextUtils.isEmpty(commentDTO.getContent().trim());
        } else {
            empty = TextUtils.isEmpty(commentDTO.getContent());
        }
        List<AttachmentDTO> attachments = commentDTO.getAttachments();
        int code;
        // A null or empty attachment list skips the switch, so only the text decides the result.
        if (attachments == null) {
        } else if (attachments.size() == 0) {
        } else {
            // Only the first attachment's content type chooses the kind. The remaining attachments
            // only add to the count.
            AttachmentDTO attachmentDTO = attachments.get(0);
            String contentType = attachmentDTO.getContentType();
            int size = attachments.size();
            if (ContentType.fromCode(contentType) != null) {
                switch (ContentType.fromCode(contentType)) {
                    case TEXT:
                        code = CommentViewType.NONE.getCode();
                        return code;
                    // Image layouts hold exactly one image. With text "hi" and one image the
                    // result is TXT_IMG, while blank text with two images gives UNSUPPORT.
                    case IMAGE:
                        if (empty) {
                            if (size == 1) {
                                code = CommentViewType.IMG.getCode();
                                return code;
                            }
                            code = CommentViewType.UNSUPPORT.getCode();
                            return code;
                        }
                        if (size == 1) {
                            code = CommentViewType.TXT_IMG.getCode();
                            return code;
                        }
                        code = CommentViewType.UNSUPPORT.getCode();
                        return code;
                    // Audio ignores the attachment count: blank text gives AUDIO, and any other
                    // text gives TXT_AUDIO.
                    case AUDIO:
                        if (empty) {
                            code = CommentViewType.AUDIO.getCode();
                            return code;
                        }
                        code = CommentViewType.TXT_AUDIO.getCode();
                        return code;
                    default:
                        code = CommentViewType.UNSUPPORT.getCode();
                        return code;
                }
            } else {
                // A content type code that ContentType does not recognise is shown as unsupported.
                code = CommentViewType.UNSUPPORT.getCode();
                return code;
            }
        }
        // With no attachments, content "  " gives NONE and content "ok" gives TXT.
        if (empty) {
            code = CommentViewType.NONE.getCode();
            return code;
        }
        code = CommentViewType.TXT.getCode();
        return code;
    }

    /**
     * Does nothing for a null wrapper. Otherwise it shows a titled dialog whose only entry is the
     * report action.
     */
    public static void reportComment(final Activity activity, final CommentDTOWrapper commentDTOWrapper) {
        if (commentDTOWrapper == null) {
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.dialog_more).setItems(new String[]{activity.getString(R.string.menu_report)}, new DialogInterface.OnClickListener() {
                {
                }

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The dialog has a single item, so the clicked position is not checked. The
                    // comment's id is reported with the report feedback type and the topic target
                    // type.
                    ReportActivity.actionActivity(activity, ReportConstant.FEEDBACK_TYPE_REPORT, ReportConstant.TARGET_TYPE_TOPIC, commentDTOWrapper.getCommentDTO().getId());
                }
            });
            AlertDialog create = builder.create();
            create.show();
        }
    }

    /**
     * Shows a bottom dialog with one red delete entry whose id is 0. Only that id fires the delete
     * request, and any other id is ignored.
     */
    public static void deleteComment(final BaseFragmentActivity activity, final Long id, final String ownToken, final RestCallback callback) {
        ArrayList<BottomDialogItem> arrayList = new ArrayList<>();
        arrayList.add(new BottomDialogItem(0, R.string.delete_comment, BottomDialogItem.ItemStyle.STYLE_RED));
        BottomDialog bottomDialog = new BottomDialog(activity, arrayList, new BottomDialog.OnBottomDialogClickListener() {
            {
            }

            @Override
            public void onClick(BottomDialogItem bottomDialogItem) {
                if (bottomDialogItem.id == 0) {
                    CommentRequestManager.deleteCommentRequest(activity, id, ownToken, callback);
                } else {
                }
            }
        });
        bottomDialog.show();
    }
}
