package com.taltevo.android.cache;

import android.content.ContentValues;
import android.content.Context;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.rest.qrcode.QRCodeDTO;

/**
 * The QR codes the user had the server make (/qrcode/newQRCode), one row per qrid in table_qrcode.
 */
public class QrCodeCache {
    private static final String WHERE = "qrid = ?";

    /**
     * Keeps the code, replacing the row of the same qrid; null is ignored.
     */
    public static synchronized void update(Context context, QRCodeDTO dto) {
        if (dto == null || dto.getQrid() == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("qrid", dto.getQrid());
        values.put("description", dto.getDescription());
        values.put("actionType", dto.getActionType() == null ? null : String.valueOf(dto.getActionType()));
        values.put("actionData", dto.getActionData());
        values.put("url", dto.getUrl());
        values.put("createTime", dto.getCreateTime());
        values.put("expireTime", dto.getExpireTime());
        context.getContentResolver().call(CacheProvider.CacheUri.QRCODE, CacheProvider.FUNCTION_CACHE, null,
                CacheUtil.toBundle(CacheProvider.CacheUri.QRCODE, WHERE, new String[]{dto.getQrid()}, new ContentValues[]{values}));
    }
}
