package com.taltevo.android.modual.activity;

import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.approval.TrueOrFalseFlag;

/**
 * What an activity asks of the people who sign up: whether it charges, whether a manager confirms each sign-up, and
 * whether the people signed up check in. A missing activity asks nothing.
 */
public class ActivityUtils {
    /**
     * userActivityStatus of an activity the user has signed up to (as SignUpRequest sets it) and checked in to.
     */
    public static final int STATUS_SIGNED_UP = 2;
    public static final int STATUS_CHECKED_IN = 3;

    public static boolean isCharge(ActivityDTO activityDTO) {
        return activityDTO != null && isTrue(activityDTO.getChargeFlag());
    }

    public static boolean needConfirm(ActivityDTO activityDTO) {
        return activityDTO != null && isTrue(activityDTO.getConfirmFlag());
    }

    public static boolean needCheckin(ActivityDTO activityDTO) {
        return activityDTO != null && isTrue(activityDTO.getCheckinFlag());
    }

    private static boolean isTrue(Byte flag) {
        return flag != null && flag == TrueOrFalseFlag.TRUE.getCode();
    }
}
