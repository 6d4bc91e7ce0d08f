/*
 * Sends a check-in command to /activity/checkin, then writes the activity from the answer into
 * ActivityCache through updateItem. If the answer carries no activity, the copy handed to the
 * constructor is written instead.
 */
package com.taltevo.android.rest.activity;

import android.content.Context;

import com.taltevo.android.cache.ActivityCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.activity.ActivityCheckinCommand;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.activity.CheckinRestResponse;

/**
 * Checks the user in to an activity ("/activity/checkin"); the activity the server answers with replaces its cached
 * copies.
 */
public class CheckInRequest extends RestRequestBase {
    /**
     * The caller's copy of the activity, written to the cache only when the server's answer has
     * none.
     */
    private ActivityDTO mActivityDTO;

    public CheckInRequest(Context context, ActivityCheckinCommand command, ActivityDTO activityDTO) {
        super(context, command);
        mActivityDTO = activityDTO;
        setApi("/activity/checkin");
        setResponseClazz(CheckinRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        ActivityDTO activityDTO = ((CheckinRestResponse) getRestResponse()).getResponse();
        // Falls back to mActivityDTO, so the cache write happens on every result.
        ActivityCache.updateItem(getContext(), activityDTO == null ? mActivityDTO : activityDTO);
    }
}
