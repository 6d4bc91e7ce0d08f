package com.taltevo.rest.activity;

/**
 * The wrapper a post's embedded JSON may hold around its activity.
 */
public class ActivityListResponse {
    private ActivityDTO activity;

    public ActivityDTO getActivity() {
        return activity;
    }

    public void setActivity(ActivityDTO activity) {
        this.activity = activity;
    }
}
