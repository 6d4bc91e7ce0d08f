/*
 * Holds a comment total; EvaluateFragment posts it on the default EventBus whenever its comment
 * count changes.
 */
package com.taltevo.android.modual.activity.event;

/**
 * <p>更新评论数量通知</p>
 */
public class UpdateCommentCountEvent {
    private long count;

    public UpdateCommentCountEvent(long count) {
        this.count = count;
    }

    public long getCount() {
        return count;
    }
}
