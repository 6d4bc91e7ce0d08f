package com.taltevo.android.modual.activity.event;

/**
 * <p>活动详情的评论输入：asks the comment page shown in the container of this id to open its input.</p>
 */
public class ActivityDetailInputEvent {
    private int id;

    public ActivityDetailInputEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
