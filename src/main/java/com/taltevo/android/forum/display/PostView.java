package com.taltevo.android.forum.display;

import android.app.Activity;
import android.view.View;

import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostContentViewType;
import com.taltevo.android.forum.PostEmbedViewType;
import com.taltevo.android.forum.PostHandler;

import java.lang.reflect.Constructor;

/**
 * Renders one part of a post (its content, or the app content embedded in it) in a list row or on the detail
 * screen. The view is made once and bound to each post shown with it.
 */
public abstract class PostView {
    public static final byte IN_LIST = 0;
    public static final byte IN_DETAIL = 1;

    protected Activity context;
    protected PostHandler handler;
    protected byte inType;
    protected boolean inDetail;
    protected Post post;
    private View view;

    public PostView(Activity activity, PostHandler handler, byte inType) {
        this.context = activity;
        this.handler = handler;
        this.inType = inType;
        this.inDetail = inType == IN_DETAIL;
    }

    public abstract View newView();

    public abstract void bindView();

    public View getView() {
        if (view == null) {
            view = newView();
        }
        return view;
    }

    public void bindData(Post post) {
        this.post = post;
        getView();
        bindView();
    }

    /**
     * The renderer of a post's content for its content view type; null when it has none (NONE).
     */
    public static PostView newContentView(Activity activity, PostHandler handler, byte contentViewType, byte inType) {
        PostContentViewType type = PostContentViewType.fromCode(contentViewType);
        if (type == null) {
            type = PostContentViewType.UNSUPPORT;
        }
        return newInstance(type.getClazz(inType == IN_DETAIL), activity, handler, inType);
    }

    /**
     * The renderer of a post's embedded content; null when nothing is shown for it.
     */
    public static PostView newEmbedView(Activity activity, PostHandler handler, byte embedViewType, byte inType) {
        PostEmbedViewType type = PostEmbedViewType.fromCode(embedViewType);
        if (type == null) {
            type = PostEmbedViewType.UNSUPPORT;
        }
        return newInstance(type.getClazz(), activity, handler, inType);
    }

    private static PostView newInstance(Class<? extends PostView> clazz, Activity activity, PostHandler handler, byte inType) {
        if (clazz == null) {
            return null;
        }
        try {
            Constructor<? extends PostView> constructor = clazz.getConstructor(Activity.class, PostHandler.class, byte.class);
            return constructor.newInstance(activity, handler, inType);
        } catch (Exception e) {
            throw new IllegalStateException("no renderer " + clazz.getName(), e);
        }
    }
}
