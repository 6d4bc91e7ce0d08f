/*
 * Requests a new QR code from "/qrcode/newQRCode" and, once a reply arrives, stores the returned
 * QRCodeDTO in QrCodeCache from a background task.
 */
package com.taltevo.android.rest.qrcode;

import android.content.Context;

import com.taltevo.android.cache.QrCodeCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.qrcode.NewQRCodeCommand;
import com.taltevo.rest.qrcode.NewQRCodeRestResponse;
import com.taltevo.rest.qrcode.QRCodeDTO;

public class NewQRCodeRequest extends RestRequestBase {

    public NewQRCodeRequest(Context context, NewQRCodeCommand qrCodeCommand) {
        super(context, qrCodeCommand);

        setApi("/qrcode/newQRCode");
        setResponseClazz(NewQRCodeRestResponse.class);
    }

    /**
     * Replaces the base handling without calling super, so the cache update below is the only work
     * done for this reply.
     */
    @Override
    protected void onBackgroundResult() {

        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(getContext()) {
            @Override
            protected Object doInBackground(Object context, Object... params) {
                // The reply is read inside the task, so this cast relies on the response class set
                // in the constructor being NewQRCodeRestResponse.
                NewQRCodeRestResponse response = (NewQRCodeRestResponse) getRestResponse();
                QRCodeDTO dto = response.getResponse();
                QrCodeCache.update(getContext(), dto);
                return null;
            }
        });
    }
}
