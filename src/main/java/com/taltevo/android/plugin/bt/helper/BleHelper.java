package com.taltevo.android.plugin.bt.helper;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.taltevo.android.plugin.bt.common.BleGattService;
import com.taltevo.android.plugin.bt.service.BleService;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The app's one door to Bluetooth LE: scans for devices (each found one comes as a device_found broadcast), and
 * through the bound BleService connects to them, reads their services, listens to and writes their characteristics.
 */
public class BleHelper {
    /** True while BleService is bound. */
    public static boolean mIsBound = false;

    private static BleHelper instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context appContext;
    private BleService bleService;
    private BleScanListener bleScanListener;
    private boolean scanning;

    /**
     * Hears when a scan starts (BleConstants.SCAN_STATE_STARTED) and when it has stopped (SCAN_STATE_STOPPED).
     */
    public interface BleScanListener {
        void bleScanStateResult(int state);
    }

    public static synchronized BleHelper getInstance() {
        if (instance == null) {
            instance = new BleHelper();
        }
        return instance;
    }

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service instanceof BleService.LocalBinder) {
                bleService = ((BleService.LocalBinder) service).getService();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            bleService = null;
            mIsBound = false;
        }
    };

    public void startBleService(Context context) {
        appContext = context.getApplicationContext();
        mIsBound = appContext.bindService(new Intent(appContext, BleService.class), connection, Context.BIND_AUTO_CREATE);
    }

    public void stopBleService(Context context) {
        if (mIsBound) {
            context.getApplicationContext().unbindService(connection);
        }
        mIsBound = false;
        bleService = null;
    }

    public void setBleScanListener(BleScanListener listener) {
        bleScanListener = listener;
    }

    /**
     * Starts (enable) or stops a scan; a started scan stops by itself after period ms. serviceUuids, when given,
     * limits it to devices that advertise those services.
     */
    public void scanDevice(boolean enable, long period, UUID[] serviceUuids) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return;
        }
        if (!enable) {
            stopScan(adapter);
            return;
        }
        if (scanning) {
            adapter.stopLeScan(leScanCallback);
        }
        handler.removeCallbacksAndMessages(null);
        scanning = serviceUuids == null ? adapter.startLeScan(leScanCallback) : adapter.startLeScan(serviceUuids, leScanCallback);
        notifyScanState(BleConstants.SCAN_STATE_STARTED);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopScan(BluetoothAdapter.getDefaultAdapter());
            }
        }, period);
    }

    private void stopScan(BluetoothAdapter adapter) {
        handler.removeCallbacksAndMessages(null);
        if (adapter != null) {
            adapter.stopLeScan(leScanCallback);
        }
        scanning = false;
        notifyScanState(BleConstants.SCAN_STATE_STOPPED);
    }

    private void notifyScanState(int state) {
        if (bleScanListener != null) {
            bleScanListener.bleScanStateResult(state);
        }
    }

    private final BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            if (appContext == null) {
                return;
            }
            Intent intent = new Intent(BleConstants.ACTION_DEVICE_FOUND);
            intent.setPackage(appContext.getPackageName());
            intent.putExtra(BleConstants.EXTRA_DEVICE, device);
            intent.putExtra(BluetoothDevice.EXTRA_RSSI, rssi);
            intent.putExtra(BleConstants.EXTRA_SCAN_RECORD, scanRecord);
            appContext.sendBroadcast(intent);
        }
    };

    /**
     * Connects to the device; false when BleService is not bound or the connection cannot start.
     */
    public boolean connect(String address) {
        return bleService != null && bleService.connect(address);
    }

    /**
     * The services of the connected device; null when it is not connected.
     */
    public List<BleGattService> getServices(String address) {
        if (bleService == null) {
            return null;
        }
        List<android.bluetooth.BluetoothGattService> services = bleService.getServices(address);
        if (services == null) {
            return null;
        }
        List<BleGattService> result = new ArrayList<>();
        for (android.bluetooth.BluetoothGattService service : services) {
            result.add(new BleGattService(service));
        }
        return result;
    }

    public void listenIndicationChange(String address, String serviceUuid, String charUuid) {
        if (bleService != null) {
            bleService.enableIndication(address, serviceUuid, charUuid);
        }
    }

    /**
     * Throws IllegalStateException when the device is not connected or the write cannot start.
     */
    public void writeData(byte[] data, String address, String serviceUuid, String charUuid) {
        if (bleService == null) {
            throw new IllegalStateException("Bluetooth service not bound");
        }
        bleService.write(data, address, serviceUuid, charUuid);
    }

    public void disconnectBleDevice(String address) {
        if (bleService != null) {
            bleService.disconnect(address);
        }
    }
}
