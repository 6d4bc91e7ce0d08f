/*
 * Sends a join request for the group a QR code names and shows the outcome as a toast.
 * startService packs both ids as long extras, with 0 for null. onHandleIntent runs on the
 * service's worker thread: it turns an inviter of 0 back into null and waits up to 15 seconds on a
 * RequestFuture. It then picks a success text, the error text from the response, or a generic
 * failure text, and posts the toast to the main thread.
 */
package com.taltevo.android.group.services;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.taltevo.android.R;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.rest.group.RequestToJoinGroupByQRCodeRequest;
import com.taltevo.android.services.IntentServiceBase;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.group.RequestToJoinGroupCommand;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Joins the private group a scanned QR code names (route group/d with privateFlag 1): asks
 * /group/requestToJoinGroupByQRCode with the group and the user who shared the code, and tells the user how it went.
 */
public class JoinGroupByQRCodeService extends IntentServiceBase {
    private static final String KEY_GROUP_ID = "group_id";
    private static final String KEY_INVITER_ID = "inviter_id";

    public static void startService(Context context, Long groupId, Long inviterId) {
        Intent intent = new Intent(context, JoinGroupByQRCodeService.class);
        // A null Long cannot be put as a long extra, so 0 marks "none"; onHandleIntent reads 0 as
        // the default as well.
        intent.putExtra(KEY_GROUP_ID, groupId == null ? 0L : groupId);
        intent.putExtra(KEY_INVITER_ID, inviterId == null ? 0L : inviterId);
        context.startService(intent);
    }

    public JoinGroupByQRCodeService() {
        super(JoinGroupByQRCodeService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }
        RequestToJoinGroupCommand cmd = new RequestToJoinGroupCommand();
        cmd.setGroupId(intent.getLongExtra(KEY_GROUP_ID, 0L));
        long inviterId = intent.getLongExtra(KEY_INVITER_ID, 0L);
        // An inviter id of 0 is sent as null, so the command carries no inviter. A group id of 0
        // is sent as it is.
        cmd.setInviterId(inviterId == 0L ? null : inviterId);
        RequestToJoinGroupByQRCodeRequest request = new RequestToJoinGroupByQRCodeRequest(getBaseContext(), cmd);
        RequestFuture<StringRestResponse> future = RequestFuture.newFuture();
        // The future serves as both the success and the error listener, so future.get below
        // returns the response or throws with the volley error.
        executeRequest(new GsonRequest<>(request, future, future));
        String message;
        try {
            // This blocks the worker thread; a reply slower than 15 seconds counts as a failure.
            future.get(15, TimeUnit.SECONDS);
            message = getString(R.string.group_join_by_qrcode_done);
        } catch (ExecutionException e) {
            // When the cause is not a VolleyError, null is passed and GsonRequest chooses the
            // text.
            message = GsonRequest.errorDescription(getBaseContext(), e.getCause() instanceof VolleyError ? (VolleyError) e.getCause() : null);
        } catch (InterruptedException | TimeoutException e) {
            message = getString(R.string.group_join_by_qrcode_failed);
        }
        // message is copied into a final local so the lambda can capture it.
        final String text = message;
        // Toasts need the main thread, and the worker thread has no looper, so the toast is posted
        // to the main looper.
        new Handler(Looper.getMainLooper()).post(() -> ToastManager.show(getApplicationContext(), text));
    }
}
