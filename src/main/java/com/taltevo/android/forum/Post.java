/*
 * Wraps a server PostDTO with two byte codes that tell the UI how to render its body
 * (contentViewType) and its embedded card (embedViewType). wrap sets both codes in one pass. The
 * first attachment's content type and the number of attachments choose an image, audio or video
 * layout, with or without text. When media display is turned off or the post embeds app 3, the
 * post is laid out as text or as empty instead. The embedded app id then maps to an embed code,
 * and unknown ids are marked unsupported.
 */
package com.taltevo.android.forum;

import android.text.TextUtils;

import com.taltevo.rest.app.AppConstants;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.forum.PostContentType;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.ui.forum.MediaDisplayFlag;

import java.util.ArrayList;
import java.util.List;

/**
 * App接收到的post对象
 * contentViewType embedViewType内容显示的方式
 */
public class Post implements AppConstants {
    // PostDTO
    private PostDTO postDTO;

    // 内容 图片 视频 音频 文本 空  不支持
    private byte contentViewType;

    // 嵌入内容（活动、投票、链接等）
    private byte embedViewType;

    /**
     * Leaves postDTO null and both codes at 0; wrap is the path that fills them.
     */
    public Post() {
    }

    public PostDTO getPostDTO() {
        return postDTO;
    }

    public void setPostDTO(PostDTO postDTO) {
        this.postDTO = postDTO;
    }

    public byte getContentViewType() {
        return contentViewType;
    }

    public void setContentViewType(byte contentViewType) {
        this.contentViewType = contentViewType;
    }

    public byte getEmbedViewType() {
        return embedViewType;
    }

    public void setEmbedViewType(byte embedViewType) {
        this.embedViewType = embedViewType;
    }

    /**
     * 根据类型和内容统一进行处理，集成到一个对象中去
     */
    public static Post wrap(PostDTO postDTO) {
        if (postDTO == null) {
            return null;
        }

        Post post = new Post();
        post.postDTO = postDTO;

        // showAttachment stays false unless an attachment layout is chosen, and in that case the
        // fallback after the attachment block picks TXT or NONE from emptyContent alone.
        boolean showAttachment = false;
        boolean emptyContent = false;

        // A null body counts as empty. A non-null body is trimmed first, so a body of only spaces
        // also counts as empty.
        if (postDTO.getContent() == null) {
            emptyContent = TextUtils.isEmpty(postDTO.getContent());
        } else {
            emptyContent = TextUtils.isEmpty(postDTO.getContent().trim());
        }

        List<AttachmentDTO> attachmentDTOs = postDTO.getAttachments();
        // Only the first attachment's content type picks the layout; the others only add to
        // number. A post whose first attachment is an image and whose second is a video is
        // therefore laid out as images.
        if (attachmentDTOs != null && attachmentDTOs.size() != 0) {
            /*
             * 图片不显示时，视作纯文本。
             * 图片帖子发活动时，也视作纯文本。
             */
            if (postDTO.getMediaDisplayFlag() == null || postDTO.getMediaDisplayFlag() != MediaDisplayFlag.NO.getCode()) {
                // showAttachment is set only when both checks pass. Media display flag NO or
                // embedded app 3 leaves it false, so the text fallback below decides.
                if (postDTO.getEmbeddedAppId() == null || postDTO.getEmbeddedAppId() != 3L) {
                    showAttachment = true;
                    AttachmentDTO dto = attachmentDTOs.get(0);
                    String contentType = dto.getContentType();
                    int number = attachmentDTOs.size();

                    // A code that fromCode cannot map is handled before the switch, because
                    // switching on a null enum reference would throw a NullPointerException.
                    if (PostContentType.fromCode(contentType) == null) {
                        post.contentViewType = PostContentViewType.UNSUPPORT.getCode();
                    } else {
                        switch (PostContentType.fromCode(contentType)) {
                            // A TEXT attachment gives NONE even when the body has text.
                            // showAttachment is already true, so the fallback below does not
                            // overwrite it.
                            case TEXT:
                                post.contentViewType = PostContentViewType.NONE.getCode();
                                break;
                            case IMAGE:
                                // For example, two image attachments with the body "hi" give
                                // TXT_IMGS, and one image with a blank body gives IMG.
                                if (emptyContent) {
                                    if (number == 1) {
                                        post.contentViewType = PostContentViewType.IMG.getCode();
                                    } else {
                                        post.contentViewType = PostContentViewType.IMGS.getCode();
                                    }
                                } else {
                                    if (number == 1) {
                                        post.contentViewType = PostContentViewType.TXT_IMG.getCode();
                                    } else {
                                        post.contentViewType = PostContentViewType.TXT_IMGS.getCode();
                                    }
                                }
                                break;
                            case AUDIO:
                                if (emptyContent) {
                                    post.contentViewType = PostContentViewType.AUDIO.getCode();
                                } else {
                                    post.contentViewType = PostContentViewType.TXT_AUDIO.getCode();
                                }
                                break;
                            case VIDEO:
                                if (emptyContent) {
                                    post.contentViewType = PostContentViewType.VIDEO.getCode();
                                } else {
                                    post.contentViewType = PostContentViewType.TXT_VIDEO.getCode();
                                }
                                break;
                            default:
                                post.contentViewType = PostContentViewType.UNSUPPORT.getCode();
                                break;
                        }
                    }
                }
            }
        }

        // Reached when there are no attachments, media display is off, or the post embeds app 3.
        if (!showAttachment) {
            if (emptyContent) {
                post.contentViewType = PostContentViewType.NONE.getCode();
            } else {
                post.contentViewType = PostContentViewType.TXT.getCode();
            }
        }

        // A null id and 0 both mean no embed. Any id not listed below gets UNSUPPORT, so a new
        // embed type needs its own branch here.
        Long embeddedAppId = postDTO.getEmbeddedAppId();
        if (embeddedAppId == null) {
            post.embedViewType = PostEmbedViewType.NONE.getCode();
        } else if (embeddedAppId.equals(0L)) {
            post.embedViewType = PostEmbedViewType.NONE.getCode();
        } else if (embeddedAppId.equals(3L)) {
            post.embedViewType = PostEmbedViewType.ACTIVITY.getCode();
        } else if (embeddedAppId.equals(7L)) {
            post.embedViewType = PostEmbedViewType.COUPON.getCode();
        } else if (embeddedAppId.equals(14L)) {
            post.embedViewType = PostEmbedViewType.POLL.getCode();
        } else if (embeddedAppId.equals(21L)){
            post.embedViewType = PostEmbedViewType.LINK.getCode();
        } else if (embeddedAppId.equals(23L)){
            post.embedViewType = PostEmbedViewType.GROUP_CARD.getCode();
        } else if (embeddedAppId.equals(22L)){
            post.embedViewType = PostEmbedViewType.POST_SUMMARY.getCode();
        } else if (embeddedAppId.equals(27L)){
            post.embedViewType = PostEmbedViewType.ORGANIZATION_TASK.getCode();
        } else if (embeddedAppId.equals(28L)){
            post.embedViewType = PostEmbedViewType.USED_AND_RENTAL.getCode();
        } else if (embeddedAppId.equals(29L)){
            post.embedViewType = PostEmbedViewType.FREE_STUFF.getCode();
        } else if (embeddedAppId.equals(30L)){
            post.embedViewType = PostEmbedViewType.LOST_AND_FOUND.getCode();
        } else {
            post.embedViewType = PostEmbedViewType.UNSUPPORT.getCode();
        }

        return post;
    }

    public static List<Post> wrap(List<PostDTO> postDTOs) {
        // Null or empty input returns null rather than an empty list, so callers must check for
        // null.
        if (postDTOs == null || postDTOs.size() == 0) {
            return null;
        }

        List<Post> posts = new ArrayList<>();
        for (PostDTO dto : postDTOs) {
            // A null element becomes a null entry, because the single-DTO wrap returns null for
            // it.
            posts.add(wrap(dto));
        }

        return posts;
    }

    /**
     * 获取贴子的第一张图
     * @param dto PostDTO
     * @return AttachmentDTO
     */
    public static AttachmentDTO getPoster(PostDTO dto){
        // Returns the first attachment only when it is an image; later images are never looked at.
        if (dto==null){
            return null;
        }
        List<AttachmentDTO> dtoList = dto.getAttachments();
        if (dtoList==null){
            return null;
        }

        if (dtoList.size()<=0){
            return null;
        }

        AttachmentDTO attachmentDTO = dtoList.get(0);

        // Compares against the IMAGE code string, so an attachment with any other type yields null
        // even if it is displayable.
        if (attachmentDTO.getContentType().equals(PostContentType.IMAGE.getCode())){
            return attachmentDTO;
        }else {
            return null;
        }
    }

    @Override
    public String toString() {
        return "Post{" +
                "postDTO=" + postDTO.toString() +
                ", contentViewType=" + contentViewType +
                ", embedViewType=" + embedViewType +
                '}';
    }
}
