/*
 * Checks a scanned barcode against a REST endpoint and publishes the outcome on the default
 * EventBus. newIntent builds an explicit intent that carries the barcode. onStartCommand copies
 * the start id into that intent so onHandleIntent can record it. checkBarcode then blocks on a
 * Volley RequestFuture, posts a CheckBarcodeResultEvent and stops the service for that start id.
 */
package com.taltevo.android.support.qrcode;

import android.content.Context;
import android.content.Intent;

import com.taltevo.android.rest.qrcode.CheckBarcodeRequest;
import com.taltevo.android.services.IntentServiceBase;
import com.taltevo.android.tools.ServiceConnectionManager;
import com.android.volley.toolbox.RequestFuture;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.rest.barcode.BarcodeDTO;
import com.taltevo.rest.barcode.CheckBarcodeCommand;
import com.taltevo.rest.barcode.CheckBarcodeRestResponse;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;

public class CheckBarcodeService extends IntentServiceBase {

    private static final String KEY_BARCODE = "key_barcode";
    private static final String KEY_START_ID = "key_start_id";

    /**
     * Start id of the intent being handled, later passed to stopSelf; -1 until the first intent
     * arrives.
     */
    private int currentStartId = -1;

    public CheckBarcodeService() {
    }

    public static Intent newIntent(Context context, String barcode) {
        Intent intent = new Intent("com.taltevo.android.oa.localaction.check_barcode_service");
        intent.putExtra(KEY_BARCODE, barcode);
        return ServiceConnectionManager.createExplicitFromImplicitIntent(context, intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // onHandleIntent receives no start id, so it travels inside the intent; a null intent
            // skips this step.
            intent.putExtra(KEY_START_ID, startId);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        currentStartId = intent.getIntExtra(KEY_START_ID, -1);
        String barcode = intent.getStringExtra(KEY_BARCODE);
        checkBarcode(barcode);
    }

    private void checkBarcode(String barcode) {
        CheckBarcodeCommand command = new CheckBarcodeCommand();
        command.setBarcode(barcode);
        CheckBarcodeRequest request = new CheckBarcodeRequest(getBaseContext(), command);
        RequestFuture future = RequestFuture.newFuture();
        GsonRequest gsonRequest = new GsonRequest<>(request, future, future, false);
        executeRequest(gsonRequest);
        BarcodeDTO barcodeDTO = null;
        try {
            // Blocks for up to 30 minutes; on interruption, request failure or timeout, barcodeDTO
            // stays null.
            CheckBarcodeRestResponse response = (CheckBarcodeRestResponse) future.get(30L, TimeUnit.MINUTES);
            barcodeDTO = response.getResponse();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on failure, so subscribers get a null DTO when the check failed
            // and must handle it.
            EventBus.getDefault().post(new CheckBarcodeResultEvent(barcodeDTO));
            // stopSelf(int) stops the service only when this id is the most recent start, so later
            // queued checks still run.
            stopSelf(currentStartId);
        }
    }
}
