/*
 * Keeps one BluetoothGatt per device address in a map that the public calls share and that is
 * emptied when the client unbinds. connect creates or reuses the entry for an address. One shared
 * gattCallback turns connection changes, service discovery, reads, writes and changed
 * characteristics into broadcasts, each carrying the device address. A connected state starts
 * service discovery, and getServices, enableIndication and write rely on that discovery having
 * finished to find services and characteristics.
 */
package com.taltevo.android.plugin.bt.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;

import com.taltevo.android.plugin.bt.helper.BleConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Holds the GATT connections to Bluetooth LE devices while it is bound (BleHelper binds it), and tells about them by
 * the broadcasts of BleConstants.
 */
public class BleService extends Service {
    /** The client characteristic configuration descriptor, through which indications are switched on. */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * The same binder instance is returned to every bind, so each client reaches this one service
     * and its map.
     */
    private final IBinder binder = new LocalBinder();
    /**
     * Keyed by the address string exactly as passed to connect; every access synchronizes on the
     * map itself, and entries leave only through disconnect or onUnbind.
     */
    private final Map<String, BluetoothGatt> gatts = new HashMap<>();

    /**
     * What the binder hands the client: this service.
     */
    public class LocalBinder extends Binder {
        public BleService getService() {
            return BleService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // These checks only report by broadcast; the binder is still returned, and connect later
        // returns false when there is no adapter.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            broadcast(new Intent(BleConstants.ACTION_NOT_SUPPORTED));
        } else if (BluetoothAdapter.getDefaultAdapter() == null) {
            broadcast(new Intent(BleConstants.ACTION_NO_BT_ADAPTER));
        }
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Every held connection is closed once the last client is gone, so the map is empty and a
        // later connect builds fresh GATT objects.
        synchronized (gatts) {
            for (BluetoothGatt gatt : gatts.values()) {
                gatt.close();
            }
            gatts.clear();
        }
        return super.onUnbind(intent);
    }

    /**
     * Connects to the device; true when the connection is under way (or held already).
     */
    public boolean connect(String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || address == null) {
            return false;
        }
        synchronized (gatts) {
            // An existing entry means the address was connected before and not disconnected since,
            // so the same GATT object reconnects and its result is returned.
            BluetoothGatt gatt = gatts.get(address);
            if (gatt != null) {
                return gatt.connect();
            }
            // getRemoteDevice throws IllegalArgumentException for a malformed address, and that
            // exception leaves connect.
            BluetoothDevice device = adapter.getRemoteDevice(address);
            // No auto-connect, so this is a direct attempt; the callback is shared by all devices,
            // which is why each callback reads the address from the GATT's device.
            gatt = device.connectGatt(this, false, gattCallback);
            if (gatt == null) {
                return false;
            }
            // Stored before the connection completes, so a second connect for the same address
            // reuses this object instead of opening another.
            gatts.put(address, gatt);
            return true;
        }
    }

    public void disconnect(String address) {
        BluetoothGatt gatt;
        synchronized (gatts) {
            gatt = gatts.remove(address);
        }
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
    }

    /**
     * The services the connected device offers; null when it is not connected.
     */
    public List<BluetoothGattService> getServices(String address) {
        BluetoothGatt gatt = gatt(address);
        // Null only when the address has no entry; an entry exists from connect onward, so before
        // discovery completes the list may hold no services yet.
        return gatt == null ? null : gatt.getServices();
    }

    /**
     * Switches indications of the characteristic on, so its changes come as characteristic_changed broadcasts.
     */
    public boolean enableIndication(String address, String serviceUuid, String charUuid) {
        BluetoothGatt gatt = gatt(address);
        // The lookup gives null for an unknown address, service or characteristic alike, so one
        // check covers all three.
        BluetoothGattCharacteristic characteristic = characteristic(gatt, serviceUuid, charUuid);
        if (characteristic == null) {
            return false;
        }
        // This switch is local only; the descriptor write below tells the device. Without that
        // descriptor the method still returns true, and the writeDescriptor result is not checked.
        gatt.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
            gatt.writeDescriptor(descriptor);
        }
        return true;
    }

    /**
     * Writes the bytes to the characteristic; throws IllegalStateException when the device is not connected or lacks
     * it, or the write cannot start.
     */
    public void write(byte[] data, String address, String serviceUuid, String charUuid) {
        BluetoothGatt gatt = gatt(address);
        BluetoothGattCharacteristic characteristic = characteristic(gatt, serviceUuid, charUuid);
        if (characteristic == null) {
            throw new IllegalStateException("no characteristic " + charUuid + " on " + address);
        }
        // The value is set on the characteristic object first because writeCharacteristic sends
        // whatever value it holds. Completion comes later as a characteristic-write broadcast.
        characteristic.setValue(data);
        if (!gatt.writeCharacteristic(characteristic)) {
            throw new IllegalStateException("write to " + address + " refused");
        }
    }

    private BluetoothGatt gatt(String address) {
        synchronized (gatts) {
            return address == null ? null : gatts.get(address);
        }
    }

    /**
     * UUID.fromString throws IllegalArgumentException on a malformed UUID string, and that
     * exception reaches callers of enableIndication and write.
     */
    private static BluetoothGattCharacteristic characteristic(BluetoothGatt gatt, String serviceUuid, String charUuid) {
        if (gatt == null) {
            return null;
        }
        BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
        return service == null ? null : service.getCharacteristic(UUID.fromString(charUuid));
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            String address = gatt.getDevice().getAddress();
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                broadcast(new Intent(BleConstants.ACTION_GATT_CONNECTED).putExtra(BleConstants.EXTRA_ADDRESS, address));
                // Discovery is started on every connection; its outcome arrives in
                // onServicesDiscovered.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                broadcast(new Intent(BleConstants.ACTION_GATT_DISCONNECTED).putExtra(BleConstants.EXTRA_ADDRESS, address));
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // A failed discovery sends no broadcast at all.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcast(new Intent(BleConstants.ACTION_SERVICE_DISCOVERED)
                        .putExtra(BleConstants.EXTRA_ADDRESS, gatt.getDevice().getAddress()));
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // The status is not checked or passed on, so failed writes produce the same broadcast
            // as successful ones.
            broadcast(new Intent(BleConstants.ACTION_CHARACTERISTIC_WRITE)
                    .putExtra(BleConstants.EXTRA_ADDRESS, gatt.getDevice().getAddress()));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Sent for any status, with the characteristic's current value attached.
            broadcast(new Intent(BleConstants.ACTION_CHARACTERISTIC_READ)
                    .putExtra(BleConstants.EXTRA_ADDRESS, gatt.getDevice().getAddress())
                    .putExtra(BleConstants.EXTRA_VALUE, characteristic.getValue()));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            broadcast(new Intent(BleConstants.ACTION_CHARACTERISTIC_CHANGED)
                    .putExtra(BleConstants.EXTRA_ADDRESS, gatt.getDevice().getAddress())
                    .putExtra(BleConstants.EXTRA_VALUE, characteristic.getValue()));
        }
    };

    private void broadcast(Intent intent) {
        // Limiting the intent to this app's package keeps every BLE broadcast inside the app.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }
}
