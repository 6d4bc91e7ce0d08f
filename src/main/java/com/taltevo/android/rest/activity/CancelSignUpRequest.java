package com.taltevo.android.rest.activity;

import android.content.Context;

import com.taltevo.android.cache.ActivityCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.activity.ActivityCancelSignupCommand;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.activity.CancelSignupRestResponse;
import com.taltevo.rest.forum.PostDTO;

/**
 * Cancels the user's sign-up to an activity ("/activity/cancelSignup"); the activity the server answers with replaces
 * its cached copies. The activity and post it was opened from, when given, are the copies shown meanwhile.
 */
public class CancelSignUpRequest extends RestRequestBase {
    private ActivityDTO mActivityDTO;
    private PostDTO mPostDTO;

    public CancelSignUpRequest(Context context, ActivityCancelSignupCommand command, ActivityDTO activityDTO, PostDTO postDTO) {
        super(context, command);
        mActivityDTO = activityDTO;
        mPostDTO = postDTO;
        setApi("/activity/cancelSignup");
        setResponseClazz(CancelSignupRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        ActivityDTO activityDTO = ((CancelSignupRestResponse) getRestResponse()).getResponse();
        ActivityCache.updateItem(getContext(), activityDTO == null ? mActivityDTO : activityDTO);
    }

    public PostDTO getPostDTO() {
        return mPostDTO;
    }
}
