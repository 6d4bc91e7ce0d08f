package com.taltevo.android.forum;

/**
 * The kinds of post PostEditorActivity writes, each with its editor of editor/post.
 */
public enum PostCategory {
    GENERAL((byte) 1), VOTE((byte) 2), BULLETIN((byte) 3), USED_AND_RENTAL((byte) 4), ORGANIZATION_TASK((byte) 5);

    private byte code;

    PostCategory(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    public static PostCategory fromCode(byte code) {
        for (PostCategory category : values()) {
            if (category.code == code) {
                return category;
            }
        }
        return null;
    }
}
