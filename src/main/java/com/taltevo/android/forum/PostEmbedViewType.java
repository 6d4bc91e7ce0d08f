package com.taltevo.android.forum;

import com.taltevo.android.forum.display.PostView;
import com.taltevo.android.forum.display.embed.Poll;
import com.taltevo.android.forum.display.unsupport.Unsupport;

/**
 * The app content embedded in a post (see Post.wrap for the embedded app ids), with the renderer shown under the
 * post's content on the detail screen; the kinds without one show nothing there.
 */
public enum PostEmbedViewType {
    NONE((byte) 0, null),
    ACTIVITY((byte) 1, null),
    COUPON((byte) 2, null),
    POLL((byte) 3, Poll.class),
    LINK((byte) 4, null),
    GROUP_CARD((byte) 5, null),
    POST_SUMMARY((byte) 6, null),
    ORGANIZATION_TASK((byte) 7, null),
    USED_AND_RENTAL((byte) 8, null),
    FREE_STUFF((byte) 9, null),
    LOST_AND_FOUND((byte) 10, null),
    UNSUPPORT((byte) 11, Unsupport.class);

    private byte code;
    private Class<? extends PostView> clazz;

    PostEmbedViewType(byte code, Class<? extends PostView> clazz) {
        this.code = code;
        this.clazz = clazz;
    }

    public byte getCode() {
        return code;
    }

    public Class<? extends PostView> getClazz() {
        return clazz;
    }

    public static PostEmbedViewType fromCode(byte code) {
        for (PostEmbedViewType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
