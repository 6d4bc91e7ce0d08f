package com.taltevo.android.modual.activity;

import android.content.Context;

import com.taltevo.android.rest.activity.CreateSignupOrderV2Request;
import com.taltevo.android.rest.activity.SignUpRequest;
import com.taltevo.android.rest.forum.GetTopicRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.activity.ActivitySignupCommand;
import com.taltevo.rest.activity.CreateSignupOrderV2Command;
import com.taltevo.rest.forum.GetTopicCommand;
import com.taltevo.rest.forum.PostDTO;

/**
 * The activity calls of a screen, each with its request id: getting the activity's post (1001), signing up (1004)
 * and creating a paid sign-up's order (1012). The screen runs them and gets the answers through the callback.
 */
public class ActivityRequestManager {
    public static final int REQUEST_ID_GET_TOPIC = 1001;
    public static final int REQUEST_ID_SIGN_UP = 1004;
    public static final int REQUEST_ID_CREATE_SIGN_UP_ORDER = 1012;

    private final Context mContext;
    private final IActivityRequestManager mHost;

    public <T extends Context & IActivityRequestManager> ActivityRequestManager(T host) {
        mContext = host;
        mHost = host;
    }

    public void getTopic(Long forumId, Long topicId, Long communityId, RestCallback callback) {
        GetTopicCommand command = new GetTopicCommand();
        command.setForumId(forumId);
        command.setTopicId(topicId);
        command.setCommunityId(communityId);
        GetTopicRequest request = new GetTopicRequest(mContext, command);
        request.setId(REQUEST_ID_GET_TOPIC);
        request.setRestCallback(callback);
        mHost.executeRequest(request.call());
    }

    /**
     * Signs up; the activity and post given are updated in the caches when it succeeds.
     */
    public void enroll(ActivityDTO activityDTO, ActivitySignupCommand command, PostDTO postDTO, RestCallback callback) {
        SignUpRequest request = new SignUpRequest(mContext, command, activityDTO, postDTO);
        request.setId(REQUEST_ID_SIGN_UP);
        request.setRestCallback(callback);
        mHost.executeRequest(request.call());
    }

    public void createSignUpOrder(Long activityId, RestCallback callback) {
        CreateSignupOrderV2Command command = new CreateSignupOrderV2Command();
        command.setActivityId(activityId);
        CreateSignupOrderV2Request request = new CreateSignupOrderV2Request(mContext, command);
        request.setId(REQUEST_ID_CREATE_SIGN_UP_ORDER);
        request.setRestCallback(callback);
        mHost.executeRequest(request.call());
    }
}
