/*
 * Holds the ActivityDTO carried by a cancelled sign-up notice, fixed at construction and read back
 * through its getter.
 */
package com.taltevo.android.modual.activity.event;

import com.taltevo.rest.activity.ActivityDTO;

/**
 * <p>取消报名通知</p>
 */
public class CancelSignUpEvent {
    private ActivityDTO activityDTO;

    public CancelSignUpEvent(ActivityDTO activityDTO) {
        this.activityDTO = activityDTO;
    }

    public ActivityDTO getActivityDTO() {
        return activityDTO;
    }
}
