/*
 * Cancels the user's sign-up for an activity from a background worker and tells the rest of the
 * app the result through EventBus. startService puts the activity id into a local-action intent
 * and starts the service with an explicit intent. onHandleIntent reads the id back, wraps it in an
 * ActivityCancelSignupCommand, queues the request through executeRequest and waits on a
 * RequestFuture. A success posts a CancelSignUpEvent carrying the response body, and a request
 * error becomes a toast on the main thread.
 */
package com.taltevo.android.modual.activity.services;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.taltevo.android.modual.activity.event.CancelSignUpEvent;
import com.taltevo.android.rest.activity.CancelSignUpRequest;
import com.taltevo.android.services.IntentServiceBase;
import com.taltevo.android.tools.ServiceConnectionManager;
import com.android.volley.VolleyError;
import com.taltevo.android.manager.ToastManager;
import com.android.volley.toolbox.RequestFuture;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.rest.activity.ActivityCancelSignupCommand;
import com.taltevo.rest.activity.CancelSignupRestResponse;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;

/**
 * 取消报名活动
 */
public class CancelSignUpService extends IntentServiceBase {

    /**
     * Extra key written by startService and read by onHandleIntent, so both sides must use this
     * same constant for the id to arrive.
     */
    private static final String KEY_ACTIVITY_ID = "key_activity_id";
    private long activityId;

    public static void startService(Context context, long activityId) {
        Intent intent = new Intent("com.taltevo.android.oa.localaction.cancel_sign_up_activity");
        intent.putExtra(KEY_ACTIVITY_ID, activityId);
        context.startService(ServiceConnectionManager.createExplicitFromImplicitIntent(context, intent));
    }

    public CancelSignUpService() {
        super(CancelSignUpService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The id is also kept in the activityId field. A missing extra yields 0, and that 0 is
        // still sent in the command.
        activityId = intent.getLongExtra(KEY_ACTIVITY_ID, 0);

        ActivityCancelSignupCommand command = new ActivityCancelSignupCommand();
        command.setActivityId(activityId);

        RequestFuture<CancelSignupRestResponse> future;
        future = RequestFuture.newFuture();
        CancelSignUpRequest request = new CancelSignUpRequest(this, command, null, null);
        // The same future serves as both success listener and error listener. A response completes
        // get(), and a Volley error makes get() throw ExecutionException with the VolleyError as
        // its cause.
        GsonRequest gsonRequest = new GsonRequest(request, future, future);
        executeRequest(gsonRequest);

        // onHandleIntent runs on the IntentService worker thread, so blocking here is allowed. It
        // waits up to 30 minutes. A failed request toasts its error. On interruption or timeout
        // only a stack trace is printed. No CancelSignUpEvent is posted without a response.
        try {
            CancelSignupRestResponse response = future.get(30, TimeUnit.MINUTES);
            EventBus.getDefault().post(new CancelSignUpEvent(response.getResponse()));
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
            // The cause is passed on only when it is a VolleyError. Any other cause reaches
            // errorDescription as null.
            String message = GsonRequest.errorDescription(this, e.getCause() instanceof VolleyError ? (VolleyError) e.getCause() : null);
            // The worker thread has no Looper, so the toast is posted to the main looper. The
            // message is captured in a local variable for the lambda.
            new Handler(Looper.getMainLooper()).post(() -> ToastManager.show(getApplicationContext(), message));
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
    }
}
