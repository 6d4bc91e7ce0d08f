/*
 * Holds only the id of the activity to check in to; it is null until set.
 */
package com.taltevo.rest.activity;

/**
 * Parameters of the activityCheckin call.
 */
public class ActivityCheckinCommand {
    private Long activityId;

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }
}
