package com.taltevo.rest.activity;

/**
 * Parameters of the createSignupOrderV2 call: the activity whose sign-up is to be paid.
 */
public class CreateSignupOrderV2Command {
    private Long activityId;

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }
}
