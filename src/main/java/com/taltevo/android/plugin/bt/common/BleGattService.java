/*
 * Wraps an Android BluetoothGattService, so callers of BleHelper.getServices see only its UUID,
 * which is read from the wrapped service on each call.
 */
package com.taltevo.android.plugin.bt.common;

import android.bluetooth.BluetoothGattService;

import java.util.UUID;

/**
 * One GATT service a connected device offers (BleHelper.getServices).
 */
public class BleGattService {
    private final BluetoothGattService gattService;

    public BleGattService(BluetoothGattService gattService) {
        this.gattService = gattService;
    }

    public UUID getUuid() {
        return gattService.getUuid();
    }
}
