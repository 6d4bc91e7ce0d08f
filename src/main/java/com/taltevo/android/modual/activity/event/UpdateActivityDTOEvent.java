/*
 * Holds the full ActivityDTO that accompanies a notice to refresh an activity's details, set once
 * in the constructor.
 */
package com.taltevo.android.modual.activity.event;

import com.taltevo.rest.activity.ActivityDTO;

/**
 * <p>刷新活动详情通知，携带活动的详细信息</p>
 */
public class UpdateActivityDTOEvent {
    private ActivityDTO activityDTO;

    public UpdateActivityDTOEvent(ActivityDTO activityDTO) {
        this.activityDTO = activityDTO;
    }

    public ActivityDTO getActivityDTO() {
        return activityDTO;
    }
}
