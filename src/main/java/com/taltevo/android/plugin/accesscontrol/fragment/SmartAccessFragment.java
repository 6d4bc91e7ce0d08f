/*
 * Lists the nearby locks the user holds a key for and opens the one tapped. checkScan makes sure
 * Bluetooth is on, clears the list and starts a timed scan through BleHelper. While the fragment
 * is resumed, deviceReceiver passes each found device to onDeviceFound. onDeviceFound keeps those
 * that advertise the lock service and whose address matches a cached key, and the scan listener
 * calls onScanFinished once the scan stops. ShakeController is set up in onCreate and follows
 * resume, pause and destroy, and openDoor hands the chosen lock to it.
 */
package com.taltevo.android.plugin.accesscontrol.fragment;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.plugin.accesscontrol.AccesscontrolActivity;
import com.taltevo.android.plugin.accesscontrol.common.AccessConstants;
import com.taltevo.android.plugin.accesscontrol.controller.ShakeController;
import com.taltevo.android.plugin.accesscontrol.model.KeyItem;
import com.taltevo.android.plugin.accesscontrol.model.LockDevice;
import com.taltevo.android.plugin.accesscontrol.model.UserKey;
import com.taltevo.android.plugin.accesscontrol.utils.CacheDoorKey;
import com.taltevo.android.plugin.accesscontrol.utils.DataUtil;
import com.taltevo.android.plugin.bt.helper.BleConstants;
import com.taltevo.android.plugin.bt.helper.BleHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The Bluetooth key page of the door-access screen: keeps shake-to-open (ShakeController) running while it is
 * there, scans for the locks nearby that the user has a key for and opens the one tapped. Opened from a door
 * notification, it opens the lock at once when it is the only one near.
 */
public class SmartAccessFragment extends BaseFragment {
    /** The request code under which the screen asks to switch Bluetooth on (AccesscontrolActivity answers it). */
    public static final int REQUEST_ENABLE_BT = 1;

    /**
     * The service UUID without its dashes, the form searched for in the scan record text.
     */
    private static final String LOCK_SERVICE = AccessConstants.SERVICE_UUID.replace("-", "");

    /**
     * Set by the owning screen; TYPE_NOTIFICATION enables opening the only lock found.
     */
    private int sourceType;
    private final ArrayList<LockDevice> nearbyLocks = new ArrayList<>();
    private LockAdapter adapter;
    private TextView tvHint;
    /**
     * Lets onScanFinished run once per scan, even if a stop is reported more than once.
     */
    private boolean scanning;

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set up before the first onResume reaches the controller.
        ShakeController.getInstance().initialize(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_access_smart, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvHint = (TextView) view.findViewById(R.id.tv_hint);
        ListView listView = (ListView) view.findViewById(R.id.list_locks);
        adapter = new LockAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                openDoor(nearbyLocks.get(position));
            }
        });
        view.findViewById(R.id.btn_scan).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                checkScan(true);
            }
        });
        // A scan starts as soon as the view exists, asking to switch Bluetooth on if it is off.
        checkScan(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Found devices arrive only between onResume and onPause; a scan running while the
        // fragment is paused adds nothing.
        getActivity().registerReceiver(deviceReceiver, new IntentFilter(BleConstants.ACTION_DEVICE_FOUND));
        ShakeController.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(deviceReceiver);
        ShakeController.getInstance().onPause();
    }

    @Override
    public void onDestroy() {
        // Clears the scan listener so a scan ending after destroy does not call back into this
        // fragment.
        BleHelper.getInstance().setBleScanListener(null);
        ShakeController.getInstance().onDestroy();
        super.onDestroy();
    }

    /**
     * Scans for the locks nearby once Bluetooth is on; while it is off, asks to switch it on (requestEnable) or
     * says it is off.
     */
    public void checkScan(boolean requestEnable) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // No adapter means the phone has no Bluetooth.
        if (bluetoothAdapter == null) {
            tvHint.setText("您的手机没有蓝牙模块");
            return;
        }
        if (!bluetoothAdapter.isEnabled()) {
            if (requestEnable) {
                // The answer goes to the activity under REQUEST_ENABLE_BT.
                getActivity().startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
            } else {
                tvHint.setText("若要使用门禁功能，请先打开蓝牙");
            }
            return;
        }
        // Each scan starts from an empty list.
        nearbyLocks.clear();
        adapter.notifyDataSetChanged();
        tvHint.setText("正在搜索附近的门禁");
        scanning = true;
        BleHelper.getInstance().setBleScanListener(new BleHelper.BleScanListener() {
            @Override
            public void bleScanStateResult(int state) {
                // Stop reports while no scan of this fragment is running are ignored.
                if (state == BleConstants.SCAN_STATE_STOPPED && scanning) {
                    scanning = false;
                    onScanFinished();
                }
            }
        });
        // Scans for SHAKE_SCAN_PERIOD, 3000 ms.
        BleHelper.getInstance().scanDevice(true, AccessConstants.SHAKE_SCAN_PERIOD, null);
    }

    private void onScanFinished() {
        // The scan can end after the fragment has left its activity; in that case the views are
        // not touched.
        if (!isAdded()) {
            return;
        }
        if (nearbyLocks.isEmpty()) {
            tvHint.setText("附近没有您可以打开的门禁");
            return;
        }
        tvHint.setText("点选门禁开门");
        // Opens at once only when launched from a notification and exactly one lock was found;
        // with two or more, the user picks.
        if (sourceType == AccesscontrolActivity.TYPE_NOTIFICATION && nearbyLocks.size() == 1) {
            openDoor(nearbyLocks.get(0));
        }
    }

    private void openDoor(LockDevice lockDevice) {
        // Progress is shown only when the host is a BaseFragmentActivity.
        if (getActivity() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) getActivity()).showProgress("正在开门");
        }
        ShakeController.getInstance().openDoor(lockDevice);
    }

    /**
     * Keeps a found device when it advertises the lock service and the user has its key.
     */
    private void onDeviceFound(BluetoothDevice device, byte[] scanRecord, int rssi) {
        String record = DataUtil.reverseByteArrayToString(scanRecord);
        // Drops devices whose scan record does not contain the lock service.
        if (device == null || record == null || !record.contains(LOCK_SERVICE)) {
            return;
        }
        // Matched against the cached keys by address, ignoring case; a device without a key is
        // dropped.
        KeyItem key = keyFor(device.getAddress());
        if (key == null) {
            return;
        }
        LockDevice lockDevice = new LockDevice();
        lockDevice.setDeviceName(device.getName());
        lockDevice.setDeviceAddress(device.getAddress());
        // Stored as the RSSI plus 200, so -70 is stored as 130.
        lockDevice.setDeviceRssi(rssi + 200);
        lockDevice.setDeviceKey(key.getKey());
        lockDevice.setDoorId(key.getDoorId());
        lockDevice.setAuthId(key.getAuthId());
        lockDevice.setKeyId(key.getKeyId());
        lockDevice.setKeyType(key.getKeyType());
        lockDevice.setEndTimeMills(key.getEndTimeMills());
        // An end time of 0 marks a permanent key and any other value a temporary one; LockAdapter
        // picks its label from this.
        lockDevice.setDeviceType(key.getEndTimeMills() == 0 ? LockDevice.TYPE_KEY_FOREVER : LockDevice.TYPE_KEY_TEMPORARY);
        // contains goes by LockDevice.equals, and after each addition the list is sorted by
        // LockDevice's own ordering.
        if (!nearbyLocks.contains(lockDevice)) {
            nearbyLocks.add(lockDevice);
            Collections.sort(nearbyLocks);
            adapter.notifyDataSetChanged();
        }
    }

    private KeyItem keyFor(String address) {
        // The key cache is read again for every device found.
        UserKey userKey = CacheDoorKey.loadCacheDoorkey(getActivity());
        if (userKey == null || userKey.getKeyItems() == null) {
            return null;
        }
        for (KeyItem item : userKey.getKeyItems()) {
            if (address.equalsIgnoreCase(item.getMacAddress())) {
                return item;
            }
        }
        return null;
    }

    private final BroadcastReceiver deviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            // Broadcasts without extras are ignored.
            if (extras == null) {
                return;
            }
            onDeviceFound((BluetoothDevice) extras.getParcelable(BleConstants.EXTRA_DEVICE),
                    extras.getByteArray(BleConstants.EXTRA_SCAN_RECORD), extras.getInt(BluetoothDevice.EXTRA_RSSI));
        }
    };

    private class LockAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return nearbyLocks.size();
        }

        @Override
        public LockDevice getItem(int position) {
            return nearbyLocks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            }
            LockDevice lockDevice = getItem(position);
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(
                    lockDevice.getDeviceName() == null ? lockDevice.getDeviceAddress() : lockDevice.getDeviceName());
            ((TextView) convertView.findViewById(android.R.id.text2)).setText(
                    lockDevice.getDeviceType() == LockDevice.TYPE_KEY_FOREVER ? "永久钥匙" : "临时钥匙");
            return convertView;
        }
    }
}
