package com.taltevo.android.modual.activity.event;

/**
 * <p>活动详情的评论按钮：shows it again (true) or hides it while the comment input is open (false).</p>
 */
public class UpdateActivityDetailFloatingActionButtonEvent {
    private boolean show;

    public UpdateActivityDetailFloatingActionButtonEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
