/*
 * Runs shake-to-open door access for a logged-in user: initialize fetches the user's door keys and
 * caches them, starts the BLE service and begins listening for shakes. A shake, when enabled in
 * preferences, vibrates and either scans for nearby locks or, if a device is already connected,
 * goes straight to key matching. Scan hits, connection events, packet writes and replies all
 * arrive through broadcastReceiver. After a scan, filterKey pairs the collected locks with cached
 * keys and opens the single match or opens a chooser when there are several. Door-open commands go
 * through CmdHelper, and replies come back to cmdReadResult. The host must forward onResume,
 * onPause and onDestroy so that receivers and shake listening follow its lifecycle.
 */
package com.taltevo.android.plugin.accesscontrol.controller;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.widget.Toast;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.manager.SharedPreferenceManager;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.plugin.accesscontrol.AccesscontrolActivity;
import com.taltevo.android.plugin.accesscontrol.cache.SyncLogHelper;
import com.taltevo.android.plugin.accesscontrol.common.AccessConstants;
import com.taltevo.android.plugin.accesscontrol.model.KeyItem;
import com.taltevo.android.plugin.accesscontrol.model.LockDevice;
import com.taltevo.android.plugin.accesscontrol.model.UserKey;
import com.taltevo.android.plugin.accesscontrol.rest.ListAesUserKeyRequest;
import com.taltevo.android.plugin.accesscontrol.utils.CacheDoorKey;
import com.taltevo.android.plugin.accesscontrol.utils.CmdHelper;
import com.taltevo.android.plugin.accesscontrol.utils.DataUtil;
import com.taltevo.android.plugin.accesscontrol.utils.PrintUtil;
import com.taltevo.android.plugin.accesscontrol.utils.ShakeListener;
import com.taltevo.android.plugin.bt.common.BleGattService;
import com.taltevo.android.plugin.bt.helper.BleConstants;
import com.taltevo.android.plugin.bt.helper.BleHelper;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.tools.PermissionUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.AesUserKeyDTO;
import com.taltevo.rest.aclink.ListAesUserKeyByUserResponse;
import com.taltevo.rest.aclink.ListAesUserKeyRestResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The shared instance keeps its state between calls. mContext is cast to BaseFragmentActivity and
 * Activity in several places, so it must be given such an activity.
 */
public class ShakeController implements CmdHelper.CmdReadResultListener {
    AlertDialog mAlertDialog;
    /**
     * Created only in startListenVibrator, so it stays null until initialize runs for a logged-in
     * user. bleScanResult fills it and filterKey prunes it in place.
     */
    ArrayList<LockDevice> nearbyData;
    Context mContext;
    private boolean isInit;
    /**
     * Address of the lock last targeted by openDoor. The receiver uses it for service discovery
     * and packet writes, and onDestroy uses it to disconnect.
     */
    String mDeviceAddress;
    /**
     * Lock last passed to openDoor, kept so the command can be resent on a retry and so its open
     * log can be synced after success.
     */
    LockDevice mLockDevice;
    private Vibrator mVibrator;
    private ShakeListener mShakeListener = null;
    private UserKey mUserKey;
    private static ShakeController shakeController;


    /**
     * Created lazily on the first call. Every later call returns the same object, so the context
     * and state set by initialize persist.
     */
    public static ShakeController getInstance() {
        if (shakeController == null) {
            shakeController = new ShakeController();
        }
        return shakeController;
    }

    /**
     * When the user is not logged in, only the context is stored, and nearbyData, mVibrator and
     * mShakeListener stay null. Both receivers return early while mShakeListener is null. The BLE
     * service is started only when BleHelper reports that it is not bound.
     */
    public void initialize(Context mContext){
        this.mContext = mContext;
        if(LocalPreferences.isLoggedIn(mContext)) {
            loadUserKey();
            if (!BleHelper.mIsBound) {
                startBtService();
            }
            startListenVibrator();
        }
    }

    /**
     * Fetches the user's AES keys from the server. On success it builds one KeyItem per usable
     * DTO, keeps the UserKey in memory and writes it to the local cache, which is what filterKey
     * later reads.
     */
    private void loadUserKey() {
        ListAesUserKeyRequest request = new ListAesUserKeyRequest(mContext);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase restRequestBase, RestResponseBase response) {
                if (response != null) {
                    ListAesUserKeyByUserResponse response1 = ((ListAesUserKeyRestResponse) response).getResponse();
                    if (response1 != null) {
                        List<AesUserKeyDTO> dtos = response1.getAesUserKeys();
                        if (dtos != null) {
                            UserKey userkey = new UserKey();
                            ArrayList<KeyItem> keyItems = new ArrayList<>();
                            for (AesUserKeyDTO dto : dtos) {
                                String deviceAdd = dto.getHardwareId();
                                String deviceKey = dto.getSecret();
                                // Missing numeric fields default to zero instead of failing the
                                // whole list.
                                byte keyType = (dto.getKeyType() == null) ? 0 : dto.getKeyType();
                                long endTimeMs = (dto.getExpireTimeMs() == null) ? 0l : dto.getExpireTimeMs();
                                long doorId = (dto.getDoorId() == null) ? 0l : dto.getDoorId();
                                long authId = (dto.getAuthId() == null) ? 0l : dto.getAuthId();
                                long kid = (dto.getId() == null) ? 0l : dto.getId();
                                // DTOs without a hardware id or a secret are skipped, so keyItems
                                // can be shorter than dtos, or empty.
                                if (deviceAdd != null && deviceKey != null) {
                                    KeyItem keyitem = new KeyItem();
                                    keyitem.setMacAddress(deviceAdd);
                                    keyitem.setKey(deviceKey);
                                    keyitem.setKeyType(keyType);
                                    keyitem.setDoorId(doorId);
                                    keyitem.setAuthId(authId);
                                    keyitem.setKeyId(kid);
                                    keyitem.setEndTimeMills(endTimeMs);
                                    keyItems.add(keyitem);
                                }
                            }
                            userkey.setKeyItems(keyItems);
                            // The user id comes from the first DTO even if that DTO was skipped
                            // above. It stays 0 when the server returned an empty list.
                            long userId = 0l;
                            if (dtos.size() > 0) {
                                userId = dtos.get(0).getUserId();
                            }
                            userkey.setUserId(userId);
                            mUserKey = userkey;//缓存在内存中
                            CacheDoorKey.cacheDoorkey(mContext, userkey);
                        }
                    }
                }
                return false;
            }

            @Override
            public boolean onRestError(RestRequestBase restRequestBase, int i, String s) {
                ((BaseFragmentActivity)mContext).hideProgress();
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState restState) {
            }
        });
        RestRequestManager.addRequest(request.call(), this);
    }

    private void startBtService() {
        BleHelper.getInstance().startBleService(mContext);
    }

    /**
     * Called once for each device_found broadcast. The scan record is reversed into a string, and
     * the device is kept only if that string contains the access-control service UUID with its
     * hyphens removed. The RSSI is stored offset by 200, so -70 becomes 130. The contains check,
     * which relies on LockDevice equality, stops a repeat advertisement from adding the same lock
     * twice.
     */
    final void bleScanResult(BluetoothDevice device, byte[] scanRecord, int rssi) {
        // 只收集广播数据中带有门禁服务UUID的设备
        if (device == null || scanRecord == null)
            return;
        String data = DataUtil.reverseByteArrayToString(scanRecord);
        String targetStr = "8D96A006-0001-64C2-0001-9ACC4838521C".replace("-", "");
        if (data == null || !data.contains(targetStr)) {
            return;
        }
        LockDevice lockDevice = new LockDevice();
        lockDevice.setDeviceName(device.getName());
        lockDevice.setDeviceAddress(device.getAddress());
        lockDevice.setDeviceRssi(rssi + 200);
        if (!nearbyData.contains(lockDevice)) {
            nearbyData.add(lockDevice);
        }
    }

    /**
     * The scan starts right after the permission request, whether or not the permission has been
     * granted yet.
     */
    public void checkScan() {
        if (!PermissionUtils.hasPermissionForLocation(mContext)) {
            PermissionUtils.requestPermissions((Activity) mContext, PermissionUtils.PERMISSION_LOCATION, null, null, 1);
        }
        scanDevice();
    }

    /**
     * Each call replaces the helper's scan listener. When the helper reports state 2, filterKey
     * runs over whatever bleScanResult collected during the AccessConstants.SHAKE_SCAN_PERIOD
     * scan.
     */
    private void scanDevice() {
        BleHelper.getInstance().setBleScanListener(new BleHelper.BleScanListener() {
            @Override
            public void bleScanStateResult(int state) {
                if (state == 2) {
                    filterKey();
                }
            }
        });
        BleHelper.getInstance().scanDevice(true, AccessConstants.SHAKE_SCAN_PERIOD, null);
    }


    /**
     * Ends with exactly one outcome: a toast plus reset, opening a single lock, or opening the
     * chooser. Keys are reloaded from the local cache here, which overwrites the in-memory copy
     * set by loadUserKey.
     */
    private void filterKey() {
        if (nearbyData.size() == 0) {
            ((BaseFragmentActivity)mContext).hideProgress();
            resetState("未搜索到门禁设备");
            return;
        }
        //获取本地存储的门禁密钥
        mUserKey = CacheDoorKey.loadCacheDoorkey(mContext);
        // A null cache, a null item list and an empty list all end with the same "no door key"
        // toast and a reset.
        if (mUserKey == null) {
            resetState("您没有门禁钥匙");
            return;
        }
        if (mUserKey.getKeyItems() == null) {
            resetState("您没有门禁钥匙");
            return;
        }
        if (mUserKey.getKeyItems().size() == 0) {
            resetState("您没有门禁钥匙");
            return;
        }

        //遍历广播的门禁，匹配有对应钥匙的门禁
        Iterator<LockDevice> mLockDeviceIterator = nearbyData.iterator();
        while (mLockDeviceIterator.hasNext()) {
            LockDevice device = mLockDeviceIterator.next();
            for (int i = 0, n = mUserKey.getKeyItems().size(); i < n; i++) {
                if (device.getDeviceAddress().equalsIgnoreCase(mUserKey.getKeyItems().get(i).getMacAddress())) {
                    device.setDeviceKey(mUserKey.getKeyItems().get(i).getKey());
                    device.setDoorId(mUserKey.getKeyItems().get(i).getDoorId());
                    device.setAuthId(mUserKey.getKeyItems().get(i).getAuthId());
                    device.setKeyId(mUserKey.getKeyItems().get(i).getKeyId());
                    device.setKeyType(mUserKey.getKeyItems().get(i).getKeyType());
                }
            }
            // A device with no matching key item never had its key set, so it is dropped here.
            if (device.getDeviceKey() == null) {
                mLockDeviceIterator.remove();
            }
        }
        // Worked case: three locks were found but the user holds keys for only one of them, so two
        // are removed, the size is 1 and that lock is opened without asking the user.
        if (nearbyData.size() == 0) {
            resetState("没有本门禁钥匙");
        } else if (nearbyData.size() == 1) {
            openDoor(nearbyData.get(0));
        } else {
            //显示列表让用户选择
            AccesscontrolActivity.actionActivity(mContext, "", 2, 1);
            resetState(null);
        }
    }

    /**
     * Sends command 8 with the key decoded from Base64 and registers this controller to receive
     * the reply. If the target differs from the previous address, isConnectDevice is cleared, so
     * the next shake rescans instead of reusing the old connection. A null lock or a null address
     * does nothing.
     */
    public void openDoor(LockDevice mLockDevice) {
        if (mLockDevice != null) {
            String deviceAdd = mLockDevice.getDeviceAddress();
            String deviceKey = mLockDevice.getDeviceKey();
            if (deviceAdd != null) {
                if(mDeviceAddress != null && !deviceAdd.equals(mDeviceAddress)){
                    AccessConstants.isConnectDevice = false;
                }
                this.mLockDevice = mLockDevice;
                this.mDeviceAddress = deviceAdd;
                ELog.i("sendCmd.cmd_open_door.", mDeviceAddress + "...." + deviceKey);
                CmdHelper.getInstance().sendCmd(deviceAdd, 8, (byte) 0, Base64.decode(deviceKey, Base64.DEFAULT));
                CmdHelper.getInstance().setCmdReadResultListener(this);
            }
        }
    }

    /**
     * Creates nearbyData, the vibrator and the shake listener. The handler acts only when the
     * shake preference is on, and it stops the listener, so further shakes are ignored until
     * resetState starts it again.
     */
    private void startListenVibrator() {
        nearbyData = new ArrayList<LockDevice>();
        mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        mShakeListener = new ShakeListener(mContext);
        mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
            public void onShake() {
                if(SharedPreferenceManager.getShakeConfig(mContext)){
                    ((BaseFragmentActivity) mContext).showProgress("正在开门");
                    mShakeListener.stop();
                    //开始震动
                    mVibrator.vibrate(new long[]{500, 200, 500, 200}, -1);   //数组是设置时长
                    // While still connected, the previous scan's nearbyData is reused and no new
                    // scan is run.
                    if(!AccessConstants.isConnectDevice) {
                        nearbyData.clear();
                        //正在扫描蓝牙设备
                        checkScan();
                    }else{
                        filterKey();
                    }
                }
            }
        });
    }

    /**
     * Closes out an attempt: an optional toast, then the progress is hidden, vibration is
     * cancelled and shake listening starts again. It dereferences mVibrator and mShakeListener, so
     * startListenVibrator must have run first.
     */
    final void resetState(String content) {
        if (content != null) {
            ToastManager.showToastShort(mContext, content);
        }
        ((BaseFragmentActivity) mContext).hideProgress();
        mVibrator.cancel();
        mShakeListener.start();
    }

    /**
     * Registered in onResume with the BLE helper's intent filter and removed in onPause. It
     * ignores every event until shake listening has been set up.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (mShakeListener == null) {
                return;
            }
            String action = intent.getAction();
            switch (action) {
                // A new connection clears the stored random key, so nothing from an earlier
                // connection carries over.
                case "com.taltevo.android.plugin.bt.gatt_connected":
                    ELog.i("device...", "Device connected...");
                    AccessConstants.isConnectDevice = true;
                    AccessConstants.aesRandomKey = null;
                    break;
                // Clears the connection flags and CmdHelper's working flag, then restores shake
                // listening so the user can try again.
                case "com.taltevo.android.plugin.bt.gatt_disconnected":
                    AccessConstants.isConnectDevice = false;
                    CmdHelper.openDoorIsWorking = false;
                    ELog.i("device...", "Device disconnected...");
                    resetState(null);
                    break;
                // When the current lock exposes the access-control service, the receiver
                // subscribes to indications on its B002 characteristic. If the pending command is
                // 8, openDoor is called again for the remembered lock.
                case "com.taltevo.android.plugin.bt.service_discovered":
                    ELog.i("device...", "Device serviceDiscovered...");
                    if(mDeviceAddress == null){
                        break;
                    }
                    List<BleGattService> services = BleHelper.getInstance().getServices(mDeviceAddress);
                    if (services != null) {
                        for (BleGattService ss : services) {
                            if (ss.getUuid().toString().equalsIgnoreCase("8D96A006-0001-64C2-0001-9ACC4838521C")) {
                                if (mDeviceAddress != null) {
                                    String charId = "8D96B002-0001-64C2-0001-9ACC4838521C";
                                    String serverId = "8D96A006-0001-64C2-0001-9ACC4838521C";
                                    BleHelper.getInstance().listenIndicationChange(mDeviceAddress, serverId, charId);
                                } else {
                                    Toast.makeText(mContext, "listenIndicationChange.....MAC地址为空", Toast.LENGTH_SHORT).show();
                                }
                                ELog.i("device...", "Device serviceDiscovered..." + AccessConstants.curCmd);
                                if (AccessConstants.curCmd == 8) {
                                    openDoor(mLockDevice);
                                }
                                break;
                            }
                        }
                    }
                    break;
                // Each write-complete event sends the packet at nextWritePackageIndex and advances
                // it. Worked case: with three packets and the index at 1, two more events send
                // packets 1 and 2, and once the index reaches 3 further events are ignored.
                case "com.taltevo.android.plugin.bt.characteristic_write":
                    if (CmdHelper.writeData == null) {
                        return;
                    }
                    if (CmdHelper.nextWritePackageIndex >= CmdHelper.writeData.length) {
                        return;
                    }
                    try {
                        BleHelper.getInstance().writeData(CmdHelper.writeData[CmdHelper.nextWritePackageIndex], mDeviceAddress, "8D96A006-0001-64C2-0001-9ACC4838521C", "8D96B001-0001-64C2-0001-9ACC4838521C");
                        CmdHelper.nextWritePackageIndex++;
                    } catch (Exception ex) {
                        // A failed write clears the connection state and resends the current
                        // command with no payload.
                        AccessConstants.isConnectDevice = false;
                        AccessConstants.aesRandomKey = null;
                        CmdHelper.getInstance().sendCmd(mDeviceAddress, AccessConstants.curCmd, (byte) 0, null);
                    }
                    break;
                case "com.taltevo.android.plugin.bt.not_supported":
                    ToastManager.showToastShort(mContext,"您的手机不支持Ble");
                    break;
                case "com.taltevo.android.plugin.bt.no_bt_adapter":
                    ToastManager.showToastShort(mContext,"您的手机没有蓝牙模块");
                    break;
                // Reads and notifications are handled the same way: the VALUE extra is passed to
                // CmdHelper to be parsed and handled.
                case "com.taltevo.android.plugin.bt.characteristic_read":
                case "com.taltevo.android.plugin.bt.characteristic_changed":
                    Bundle b = intent.getExtras();
                    byte[] data = b.getByteArray("VALUE");
                    PrintUtil.printArray("read..rr...", data);
                    CmdHelper.getInstance().readCmd(CmdHelper.getInstance().parseMsg(data));
                    break;
                // Falls through into default, which does nothing else.
                case "com.taltevo.android.plugin.bt.device_found":
                    Bundle extras = intent.getExtras();
                    BluetoothDevice bluetoothDevice = extras.getParcelable("DEVICE");
                    int rssi = extras.getInt(BluetoothDevice.EXTRA_RSSI);
                    byte[] scanRecord = extras.getByteArray("SCAN_RECORD");
                    bleScanResult(bluetoothDevice, scanRecord, rssi);
                default:break;
            }
        }
    };

    /**
     * Only stored and returned here; no code in this class sets or reads it.
     */
    public boolean isInit() {
        return isInit;
    }

    public void setInit(boolean isInit) {
        this.isInit = isInit;
    }

    /**
     * Follows Bluetooth adapter state. When Bluetooth turns on, the old results are cleared and a
     * fresh scan starts. When it turns off, a prompt to enable Bluetooth is shown. The dialog is
     * built once and reused on later off events.
     */
    private BroadcastReceiver btStateBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (mShakeListener == null) {
                return;
            }
            int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            switch (blueState) {
                case BluetoothAdapter.STATE_TURNING_ON:
                    break;
                case BluetoothAdapter.STATE_ON:
                    nearbyData.clear();
                    checkScan();
                    break;
                case BluetoothAdapter.STATE_TURNING_OFF:
                    break;
                case BluetoothAdapter.STATE_OFF:
                    if(mAlertDialog == null) {
                        mAlertDialog = new AlertDialog.Builder(mContext)
                                .setTitle("提示")
                                .setMessage("若要使用门禁功能，请先打开蓝牙")
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .setPositiveButton("去打开", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Asks the system to show its standard prompt to enable
                                        // Bluetooth.
                                        mContext.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
                                    }
                                }).create();
                    }
                    mAlertDialog.show();
                    break;
            }
        }
    };

    /**
     * Registers both receivers and resumes shake listening. Each call must be paired with onPause,
     * because Android throws if a receiver is registered twice or unregistered when it is not
     * registered.
     */
    public void onResume(){
        if(mContext != null) {
            mContext.registerReceiver(btStateBroadcastReceiver,
                    new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
            mContext.registerReceiver(broadcastReceiver,
                    BleConstants.getIntentFilter());
        }
        if(mShakeListener != null) {
            mShakeListener.start();
        }
    }

    /**
     * Unregisters both receivers and stops shake listening, so no shake or BLE event is handled
     * while the host is paused.
     */
    public void onPause(){
        if(mContext != null) {
            mContext.unregisterReceiver(btStateBroadcastReceiver);
            mContext.unregisterReceiver(broadcastReceiver);
        }

        if(mShakeListener != null) {
            mShakeListener.stop();
        }
    }

    /**
     * Stops listening, disconnects the last targeted lock and stops the BLE service. Receivers are
     * not unregistered here, so onPause must already have run.
     */
    public void onDestroy(){
        if(mShakeListener != null) {
            mShakeListener.stop();
        }
        if(mDeviceAddress != null){
            AccessConstants.isConnectDevice = false;
            BleHelper.getInstance().disconnectBleDevice(mDeviceAddress);
        }
        BleHelper.getInstance().stopBleService(mContext);
    }

    /**
     * Acts only when the status is 0 and the command is 8. On success it shows a toast, plays a
     * sound that is released when it finishes and syncs the open log for the lock. errType 16
     * resends the same command. The listed failure codes each show their own toast, and any other
     * code does nothing.
     */
    @Override
    public void cmdReadResult(int status, int errType, byte cmd, byte destStatus, Object obj) {
        if (status == 0) {
            switch (cmd) {
                case 8:
                    switch (errType) {
                        case 0:
                            resetState("开门成功");
                            MediaPlayer mp = MediaPlayer.create(mContext, R.raw.opendoor);
                            mp.setLooping(false);
                            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer player) {
                                    player.release();
                                }
                            });
                            mp.start();//播放声音
                            //同步本地开门日志到服务器
                            new SyncLogHelper(mContext).syncLog(mLockDevice);
                            break;
                        case 16:
                            openDoor(mLockDevice);
                            break;
                        case 261:
                            resetState("开门失败,钥匙过期");
                            break;
                        case 1024:
                            resetState("开门失败，钥匙非法");
                            break;
                        case 1025:
                            resetState("开门失败，钥匙类型非法");
                            break;
                        case 1026:
                            resetState("开门失败，kid非法");
                            break;
                        case 1027:
                            resetState("开门失败，校验失败");
                            break;
                    }
                    break;
                default:break;
            }
        }
    }
}
