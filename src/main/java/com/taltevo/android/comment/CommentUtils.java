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

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Static helpers that build comment wrappers, work out which view type should render each comment,
 * and open the report and delete dialogs.
 */
public class CommentUtils {
    private static transient boolean[] $jacocoData = null;

    public CommentUtils() {
        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[0] = true;
    }

    /**
     * Returns null for a null DTO. Otherwise the wrapper carries a view type worked out from the
     * DTO's text and attachments.
     */
    public static CommentDTOWrapper wrap(CommentDTO commentDTO) {
        boolean[] $jacocoInit = $jacocoInit();
        if (commentDTO == null) {
            $jacocoInit[1] = true;
            return null;
        }
        CommentDTOWrapper commentDTOWrapper = new CommentDTOWrapper(commentDTO);
        $jacocoInit[2] = true;
        commentDTOWrapper.setCommentViewType(getCommentViewType(commentDTO));
        $jacocoInit[3] = true;
        return commentDTOWrapper;
    }

    /**
     * Builds a local copy of a comment that is still being sent, marked PROCESSING so it can be
     * listed before the server replies. The creator's avatar, nickname and uid come from the local
     * user cache and preferences. The create time is the device clock.
     */
    public static CommentDTOWrapper createSendCache(Context context, String ownerToken, Long parentCommentId, String content, String contentType, List<AttachmentDTO> attachments) {
        boolean[] $jacocoInit = $jacocoInit();
        CommentDTO commentDTO = new CommentDTO();
        $jacocoInit[4] = true;
        commentDTO.setOwnerToken(ownerToken);
        $jacocoInit[5] = true;
        commentDTO.setParentCommentId(parentCommentId);
        $jacocoInit[6] = true;
        commentDTO.setContent(content);
        $jacocoInit[7] = true;
        commentDTO.setContentType(contentType);
        $jacocoInit[8] = true;
        commentDTO.setAttachments(attachments);
        $jacocoInit[9] = true;
        commentDTO.setCreatorAvatarUrl(UserCacheSupport.get(context).getAvatarUrl());
        $jacocoInit[10] = true;
        commentDTO.setCreatorNickName(UserCacheSupport.get(context).getNickName());
        $jacocoInit[11] = true;
        // Timestamp.valueOf throws IllegalArgumentException unless the string is in JDBC timestamp
        // form, "yyyy-[m]m-[d]d hh:mm:ss[.f...]".
        commentDTO.setCreateTime(Timestamp.valueOf(DateUtils.getCurrentTime()));
        $jacocoInit[12] = true;
        commentDTO.setCreatorUid(LocalPreferences.getUid(context));
        $jacocoInit[13] = true;
        CommentDTOWrapper commentDTOWrapper = new CommentDTOWrapper(commentDTO);
        $jacocoInit[14] = true;
        commentDTOWrapper.setSendStatus(CommentDTOWrapper.SendStatus.PROCESSING);
        $jacocoInit[15] = true;
        commentDTOWrapper.setCommentViewType(getCommentViewType(commentDTO));
        $jacocoInit[16] = true;
        return commentDTOWrapper;
    }

    /**
     * Maps the text and attachments to a CommentViewType code. Only the first attachment's content
     * type is checked, and only image comments look at the attachment count.
     */
    private static int getCommentViewType(CommentDTO commentDTO) {
        boolean[] $jacocoInit = $jacocoInit();
        boolean empty;
        // Text that is only whitespace counts as empty. So "  " with no attachments gives NONE,
        // not TXT.
        if (commentDTO.getContent() != null) {
            empty = TextUtils.isEmpty(commentDTO.getContent().trim());
            $jacocoInit[19] = true;
        } else {
            $jacocoInit[17] = true;
            empty = TextUtils.isEmpty(commentDTO.getContent());
            $jacocoInit[18] = true;
        }
        List<AttachmentDTO> attachments = commentDTO.getAttachments();
        int code;
        // A null list and an empty list both fall through to the text-only check at the end.
        if (attachments == null) {
            $jacocoInit[20] = true;
        } else if (attachments.size() == 0) {
            $jacocoInit[21] = true;
            $jacocoInit[22] = true;
        } else {
            $jacocoInit[21] = true;
            AttachmentDTO attachmentDTO = attachments.get(0);
            $jacocoInit[26] = true;
            String contentType = attachmentDTO.getContentType();
            $jacocoInit[27] = true;
            int size = attachments.size();
            $jacocoInit[28] = true;
            // An unknown content-type code gives UNSUPPORT here. Switching on a null enum would
            // throw NullPointerException.
            if (ContentType.fromCode(contentType) != null) {
                $jacocoInit[29] = true;
                switch (ContentType.fromCode(contentType)) {
                    // A TEXT attachment gives NONE whatever the comment text is.
                    case TEXT:
                        code = CommentViewType.NONE.getCode();
                        $jacocoInit[30] = true;
                        return code;
                    // Exactly one image is supported. One image with empty text gives IMG, one
                    // image with text gives TXT_IMG, and two or more images give UNSUPPORT either
                    // way.
                    case IMAGE:
                        if (empty) {
                            if (size == 1) {
                                $jacocoInit[31] = true;
                                code = CommentViewType.IMG.getCode();
                                $jacocoInit[32] = true;
                                return code;
                            }
                            code = CommentViewType.UNSUPPORT.getCode();
                            $jacocoInit[33] = true;
                            return code;
                        }
                        if (size == 1) {
                            $jacocoInit[34] = true;
                            code = CommentViewType.TXT_IMG.getCode();
                            $jacocoInit[35] = true;
                            return code;
                        }
                        code = CommentViewType.UNSUPPORT.getCode();
                        $jacocoInit[36] = true;
                        return code;
                    // For audio the attachment count is ignored. Empty text gives AUDIO, otherwise
                    // TXT_AUDIO.
                    case AUDIO:
                        if (empty) {
                            $jacocoInit[37] = true;
                            code = CommentViewType.AUDIO.getCode();
                            $jacocoInit[38] = true;
                            return code;
                        }
                        code = CommentViewType.TXT_AUDIO.getCode();
                        $jacocoInit[39] = true;
                        return code;
                    default:
                        code = CommentViewType.UNSUPPORT.getCode();
                        $jacocoInit[40] = true;
                        return code;
                }
            } else {
                code = CommentViewType.UNSUPPORT.getCode();
                $jacocoInit[41] = true;
                return code;
            }
        }
        // With no attachments, empty or whitespace-only text gives NONE and any other text gives
        // TXT.
        if (empty) {
            $jacocoInit[23] = true;
            code = CommentViewType.NONE.getCode();
            $jacocoInit[24] = true;
            return code;
        }
        code = CommentViewType.TXT.getCode();
        $jacocoInit[25] = true;
        return code;
    }

    /**
     * Does nothing for a null wrapper. Otherwise shows a titled menu with a single report entry.
     * Tapping it opens ReportActivity for this comment's id, filed with the topic target type.
     */
    public static void reportComment(final Activity activity, final CommentDTOWrapper commentDTOWrapper) {
        boolean[] $jacocoInit = $jacocoInit();
        if (commentDTOWrapper == null) {
            $jacocoInit[42] = true;
        } else {
            $jacocoInit[43] = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            $jacocoInit[44] = true;
            $jacocoInit[45] = true;
            builder.setTitle(R.string.dialog_more).setItems(new String[]{activity.getString(R.string.menu_report)}, new DialogInterface.OnClickListener() {
                private transient boolean[] $jacocoData = null;

                {
                    boolean[] $jacocoInit = $jacocoInit();
                    $jacocoInit[0] = true;
                }

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    boolean[] $jacocoInit = $jacocoInit();
                    // The id is read when the item is tapped, not when the dialog is built.
                    ReportActivity.actionActivity(activity, ReportConstant.FEEDBACK_TYPE_REPORT, ReportConstant.TARGET_TYPE_TOPIC, commentDTOWrapper.getCommentDTO().getId());
                    $jacocoInit[1] = true;
                }

                private boolean[] $jacocoInit() {
                    boolean[] zArr = $jacocoData;
                    if (zArr != null) {
                        return zArr;
                    }
                    boolean[] probes = Offline.getProbes(-216069459053159225L, "com/taltevo/android/comment/CommentUtils$1", 2);
                    $jacocoData = probes;
                    return probes;
                }
            });
            $jacocoInit[46] = true;
            AlertDialog create = builder.create();
            $jacocoInit[47] = true;
            create.show();
            $jacocoInit[48] = true;
        }
        $jacocoInit[49] = true;
    }

    /**
     * Shows a bottom sheet with one red delete item. The delete request is sent only from the
     * click handler, for the item whose id is 0.
     */
    public static void deleteComment(final BaseFragmentActivity activity, final Long id, final String ownToken, final RestCallback callback) {
        boolean[] $jacocoInit = $jacocoInit();
        ArrayList<BottomDialogItem> arrayList = new ArrayList<>();
        $jacocoInit[50] = true;
        arrayList.add(new BottomDialogItem(0, R.string.delete_comment, BottomDialogItem.ItemStyle.STYLE_RED));
        $jacocoInit[51] = true;
        BottomDialog bottomDialog = new BottomDialog(activity, arrayList, new BottomDialog.OnBottomDialogClickListener() {
            private transient boolean[] $jacocoData = null;

            {
                boolean[] $jacocoInit = $jacocoInit();
                $jacocoInit[0] = true;
            }

            @Override
            public void onClick(BottomDialogItem bottomDialogItem) {
                boolean[] $jacocoInit = $jacocoInit();
                // 0 is the id given to the delete item above, so the two must be kept in step.
                if (bottomDialogItem.id == 0) {
                    $jacocoInit[2] = true;
                    CommentRequestManager.deleteCommentRequest(activity, id, ownToken, callback);
                    $jacocoInit[3] = true;
                } else {
                    $jacocoInit[1] = true;
                }
                $jacocoInit[4] = true;
            }

            private boolean[] $jacocoInit() {
                boolean[] zArr = $jacocoData;
                if (zArr != null) {
                    return zArr;
                }
                boolean[] probes = Offline.getProbes(4972809672284401965L, "com/taltevo/android/comment/CommentUtils$2", 5);
                $jacocoData = probes;
                return probes;
            }
        });
        $jacocoInit[52] = true;
        bottomDialog.show();
        $jacocoInit[53] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] zArr = $jacocoData;
        if (zArr != null) {
            return zArr;
        }
        boolean[] probes = Offline.getProbes(-998258015619973178L, "com/taltevo/android/comment/CommentUtils", 54);
        $jacocoData = probes;
        return probes;
    }
}
