/*
 * Checks the user in to an activity in the background and opens a result screen with the server's
 * answer. startService packs forum, topic and activity ids into a local-action intent and starts
 * the service explicitly. onHandleIntent copies the extras into fields and then calls
 * checkInActivity, which builds the command from the activity id alone, queues it with
 * executeRequest and waits on a RequestFuture. Because IntentService handles intents one at a time
 * on a single worker, the fields always hold the current intent's values while checkInActivity
 * reads them.
 */
package com.taltevo.android.modual.activity.services;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.taltevo.android.developer.ELog;
import com.taltevo.android.modual.activity.activity.ActivityCheckInResultActivity;
import com.taltevo.android.rest.activity.CheckInRequest;
import com.taltevo.android.services.IntentServiceBase;
import com.taltevo.android.tools.ServiceConnectionManager;
import com.android.volley.VolleyError;
import com.taltevo.android.manager.ToastManager;
import com.android.volley.toolbox.RequestFuture;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.rest.activity.ActivityCheckinCommand;
import com.taltevo.rest.activity.CheckinRestResponse;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class CheckInActivityService extends IntentServiceBase {

    /**
     * These public keys are the extras startService writes and onHandleIntent reads.
     */
    public static final String KEY_ACTIVITY_ID = "key_activity_id";
    public static final String KEY_FORUM_ID = "key_forum_id";
    public static final String KEY_TOPIC_ID = "key_topic_id";

    /**
     * Filled from the intent at the start of each onHandleIntent and read by checkInActivity
     * afterwards, so they must be set before it is called.
     */
    private long mActivityId;
    private long mForumId;
    private long mTopicId;


    public static void startService(Context context, long forumId, long topicId, long activityId) {
        if (null == context)
            ELog.e("!!!", "null == context");

        Intent intent = new Intent("com.taltevo.android.oa.localaction.check_in_activity");

        intent.putExtra(KEY_FORUM_ID, forumId);
        intent.putExtra(KEY_TOPIC_ID, topicId);
        intent.putExtra(KEY_ACTIVITY_ID, activityId);

        context.startService(ServiceConnectionManager.createExplicitFromImplicitIntent(context, intent));
    }

    public CheckInActivityService() {
        super(CheckInActivityService.class.getName());
    }

    /**
     * Lets a caller choose the worker thread name that IntentService uses; the no-argument
     * constructor uses the class name.
     */
    public CheckInActivityService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Any missing extra defaults to 0.
        mForumId = intent.getLongExtra(KEY_FORUM_ID, 0);
        mTopicId = intent.getLongExtra(KEY_TOPIC_ID, 0);
        mActivityId = intent.getLongExtra(KEY_ACTIVITY_ID, 0);
        checkInActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends the check-in and blocks the worker thread for up to 30 minutes. On success the result
     * screen opens with the whole response. A failed request toasts its error. On interruption or
     * timeout only a stack trace is printed and no screen is shown.
     */
    private void checkInActivity() {
        ActivityCheckinCommand activityCheckinCommand = new ActivityCheckinCommand();
        activityCheckinCommand.setActivityId(mActivityId);

        RequestFuture<CheckinRestResponse> future = RequestFuture.newFuture();
        CheckInRequest request = new CheckInRequest(this, activityCheckinCommand, null);
        // Passing the future as both listeners routes responses to get() and Volley errors into an
        // ExecutionException.
        GsonRequest checkInRequest = new GsonRequest<>(request, future, future);
        executeRequest(checkInRequest);

        try {
            CheckinRestResponse response = future.get(30, TimeUnit.MINUTES);
            // The screen is started from the worker thread with the service as its Context, and
            // the whole response object is handed to it.
            ActivityCheckInResultActivity.actionActivity(this, response);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
            // A non-Volley cause is passed to errorDescription as null.
            String message = GsonRequest.errorDescription(this, e.getCause() instanceof VolleyError ? (VolleyError) e.getCause() : null);
            // The toast is posted to the main looper because this worker thread cannot show UI
            // itself.
            new Handler(Looper.getMainLooper()).post(() -> ToastManager.show(getApplicationContext(), message));
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
    }
}
