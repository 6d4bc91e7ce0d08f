/*
 * Turns a scanned code's id into a server lookup and its outcome. startService puts the type and
 * the caller's extras on one intent. onHandleIntent builds the command, queues the request and
 * blocks on a RequestFuture for up to 15 seconds. It then posts one of two results back to the
 * main looper: opening the route of the returned action, or a toast explaining why nothing opens.
 */
package com.taltevo.android.support.qrcode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.taltevo.android.R;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.rest.qrcode.GetQRCodeInfoRequest;
import com.taltevo.android.router.Router;
import com.taltevo.android.services.IntentServiceBase;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.rest.qrcode.GetQRCodeInfoCommand;
import com.taltevo.rest.qrcode.GetQRCodeInfoRestResponse;
import com.taltevo.rest.qrcode.QRCodeDTO;
import com.taltevo.utils.Action2Router;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Works on the app's own QR codes off the main thread. TYPE_QR_INFO (bundle "qrId"): asks the server what the
 * scanned code is for (/qrcode/getQRCodeInfo) and opens the screen of its action, or says why it cannot.
 */
public class QRCodeService extends IntentServiceBase {
    public static final int TYPE_QR_INFO = 1;

    private static final String KEY_TYPE = "type";
    private static final String KEY_QR_ID = "qrId";

    /**
     * Extras such as "qrId" are copied onto the same intent as the type, so onHandleIntent reads
     * both from one intent; a null bundle sends only the type.
     */
    public static void startService(Context context, int type, Bundle bundle) {
        Intent intent = new Intent(context, QRCodeService.class);
        intent.putExtra(KEY_TYPE, type);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startService(intent);
    }

    public QRCodeService() {
        super(QRCodeService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // A missing type reads as 0, which matches no type, so absent or unknown requests are
        // dropped without a message.
        if (intent == null || intent.getIntExtra(KEY_TYPE, 0) != TYPE_QR_INFO) {
            return;
        }
        GetQRCodeInfoCommand cmd = new GetQRCodeInfoCommand();
        // A missing "qrId" extra sets a null id on the command.
        cmd.setQrid(intent.getStringExtra(KEY_QR_ID));
        GetQRCodeInfoRequest request = new GetQRCodeInfoRequest(getBaseContext(), cmd);
        RequestFuture<GetQRCodeInfoRestResponse> future = RequestFuture.newFuture();
        // The future is both the success and the error listener, so either outcome completes the
        // get below.
        executeRequest(new GsonRequest<>(request, future, future));
        QRCodeDTO dto = null;
        String message = null;
        try {
            // A response whose getResponse is null leaves both dto and message null, which ends in
            // the generic unsupported-code toast.
            dto = future.get(15, TimeUnit.SECONDS).getResponse();
        } catch (ExecutionException e) {
            // A cause that is not a VolleyError is passed on as null.
            message = GsonRequest.errorDescription(getBaseContext(), e.getCause() instanceof VolleyError ? (VolleyError) e.getCause() : null);
        } catch (InterruptedException | TimeoutException e) {
            message = getString(R.string.unsupport_qrcode);
        }
        // The code is acted on only when the server names an action type; every other outcome,
        // errors included, ends in a toast.
        if (dto != null && dto.getActionType() != null) {
            final String route = Action2Router.action(dto.getActionType(), dto.getActionData());
            // The route is worked out on this worker thread, and only the opening is posted to the
            // main looper.
            new Handler(Looper.getMainLooper()).post(() -> Router.open(getApplicationContext(), route));
            return;
        }
        final String text = message == null ? getString(R.string.unsupport_qrcode) : message;
        new Handler(Looper.getMainLooper()).post(() -> ToastManager.show(getApplicationContext(), text));
    }
}
