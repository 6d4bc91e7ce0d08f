package com.taltevo.android.forum;

/**
 * Constants of the forum screens.
 */
public class ForumConstant {
    /**
     * The "default forum" argument of PostEditorActivity: post to the forum of the chosen scope.
     */
    public static final long DEFAULT_FORUM = 0L;
}
