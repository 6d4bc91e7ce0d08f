/*
 * Holds only the id of the activity whose sign-up is to be cancelled; it is null until set.
 */
package com.taltevo.rest.activity;

/**
 * Parameters of the activityCancelSignup call.
 */
public class ActivityCancelSignupCommand {
    private Long activityId;

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }
}
