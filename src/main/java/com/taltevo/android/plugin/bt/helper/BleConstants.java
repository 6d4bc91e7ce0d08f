package com.taltevo.android.plugin.bt.helper;

import android.content.IntentFilter;

/**
 * The broadcasts the Bluetooth layer (BleHelper, BleService) sends about scans, connections and the lock's
 * characteristics, and the extras they carry.
 */
public class BleConstants {
    public static final String ACTION_GATT_CONNECTED = "com.taltevo.android.plugin.bt.gatt_connected";
    public static final String ACTION_GATT_DISCONNECTED = "com.taltevo.android.plugin.bt.gatt_disconnected";
    public static final String ACTION_SERVICE_DISCOVERED = "com.taltevo.android.plugin.bt.service_discovered";
    public static final String ACTION_CHARACTERISTIC_WRITE = "com.taltevo.android.plugin.bt.characteristic_write";
    public static final String ACTION_CHARACTERISTIC_READ = "com.taltevo.android.plugin.bt.characteristic_read";
    public static final String ACTION_CHARACTERISTIC_CHANGED = "com.taltevo.android.plugin.bt.characteristic_changed";
    public static final String ACTION_NOT_SUPPORTED = "com.taltevo.android.plugin.bt.not_supported";
    public static final String ACTION_NO_BT_ADAPTER = "com.taltevo.android.plugin.bt.no_bt_adapter";
    public static final String ACTION_DEVICE_FOUND = "com.taltevo.android.plugin.bt.device_found";

    /** The device's address (String) on connection broadcasts, the BluetoothDevice on device_found. */
    public static final String EXTRA_ADDRESS = "ADDRESS";
    public static final String EXTRA_DEVICE = "DEVICE";
    public static final String EXTRA_SCAN_RECORD = "SCAN_RECORD";
    /** The characteristic's bytes on the read and changed broadcasts. */
    public static final String EXTRA_VALUE = "VALUE";

    /** Scan states BleHelper.BleScanListener hears. */
    public static final int SCAN_STATE_STARTED = 1;
    public static final int SCAN_STATE_STOPPED = 2;

    public static IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_GATT_CONNECTED);
        filter.addAction(ACTION_GATT_DISCONNECTED);
        filter.addAction(ACTION_SERVICE_DISCOVERED);
        filter.addAction(ACTION_CHARACTERISTIC_WRITE);
        filter.addAction(ACTION_CHARACTERISTIC_READ);
        filter.addAction(ACTION_CHARACTERISTIC_CHANGED);
        filter.addAction(ACTION_NOT_SUPPORTED);
        filter.addAction(ACTION_NO_BT_ADAPTER);
        filter.addAction(ACTION_DEVICE_FOUND);
        return filter;
    }
}
