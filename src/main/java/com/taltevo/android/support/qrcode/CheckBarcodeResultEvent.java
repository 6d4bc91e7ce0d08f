/*
 * Immutable event that carries the barcode check result to EventBus subscribers; the DTO may be
 * null.
 */
package com.taltevo.android.support.qrcode;

import com.taltevo.rest.barcode.BarcodeDTO;

public class CheckBarcodeResultEvent {

    private BarcodeDTO barcodeDTO;

    public CheckBarcodeResultEvent(BarcodeDTO barcodeDTO) {
        this.barcodeDTO = barcodeDTO;
    }

    public BarcodeDTO getBarcodeDTO() {
        return barcodeDTO;
    }
}
