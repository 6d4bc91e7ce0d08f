/*
 * Maps the byte code of a post's content layout to the PostView classes that draw it, one for a
 * list row and one for the detail screen. fromCode turns a code from the data into a constant, and
 * getClazz then picks the renderer by where the post is shown. Only TXT_IMG uses a different class
 * on the detail screen.
 */
package com.taltevo.android.forum;

import com.taltevo.android.forum.display.PostView;
import com.taltevo.android.forum.display.content.Img;
import com.taltevo.android.forum.display.content.Imgs;
import com.taltevo.android.forum.display.content.Txt;
import com.taltevo.android.forum.display.content.TxtAudio;
import com.taltevo.android.forum.display.content.TxtImg;
import com.taltevo.android.forum.display.content.TxtImgInDetail;
import com.taltevo.android.forum.display.content.TxtImgs;
import com.taltevo.android.forum.display.content.TxtVideo;
import com.taltevo.android.forum.display.content.Video;
import com.taltevo.android.forum.display.unsupport.Unsupport;

/**
 * How a post's own content is laid out (see Post.wrap), with the renderer of forum/display/content for a list row
 * and for the detail screen; NONE has none.
 */
public enum PostContentViewType {
    /**
     * NONE has no renderer in either place, so getClazz returns null for it and callers have to
     * handle that.
     */
    NONE((byte) 0, null, null),
    TXT((byte) 1, Txt.class, Txt.class),
    IMG((byte) 2, Img.class, Img.class),
    IMGS((byte) 3, Imgs.class, Imgs.class),
    TXT_IMG((byte) 4, TxtImg.class, TxtImgInDetail.class),
    TXT_IMGS((byte) 5, TxtImgs.class, TxtImgs.class),
    /**
     * AUDIO shares TxtAudio with TXT_AUDIO, so an audio-only post is drawn by the text-and-audio
     * renderer.
     */
    AUDIO((byte) 6, TxtAudio.class, TxtAudio.class),
    TXT_AUDIO((byte) 7, TxtAudio.class, TxtAudio.class),
    VIDEO((byte) 8, Video.class, Video.class),
    TXT_VIDEO((byte) 9, TxtVideo.class, TxtVideo.class),
    UNSUPPORT((byte) 10, Unsupport.class, Unsupport.class);

    private byte code;
    private Class<? extends PostView> clazz;
    private Class<? extends PostView> detailClazz;

    PostContentViewType(byte code, Class<? extends PostView> clazz, Class<? extends PostView> detailClazz) {
        this.code = code;
        this.clazz = clazz;
        this.detailClazz = detailClazz;
    }

    public byte getCode() {
        return code;
    }

    /**
     * The renderer for a list row, or for the detail screen.
     */
    public Class<? extends PostView> getClazz(boolean inDetail) {
        // For example, TXT_IMG gives TxtImgInDetail when inDetail is true and TxtImg when it is
        // false.
        return inDetail ? detailClazz : clazz;
    }

    /**
     * Linear scan over the eleven constants. A code with no match, such as 11, returns null rather
     * than UNSUPPORT, so the caller decides the fallback.
     */
    public static PostContentViewType fromCode(byte code) {
        for (PostContentViewType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
