/*
 * Mutable description of one lock device, with equality and hashing by deviceAddress alone and a
 * sort order by deviceType, then signal strength. The setters only store values, so two devices
 * are the same entry when their addresses match, whatever their other fields hold. The sort order
 * ignores deviceAddress, so compareTo returning 0 does not mean equals is true.
 */
package com.taltevo.android.plugin.accesscontrol.model;

public class LockDevice implements Comparable<LockDevice>{
    /**
     * compareTo puts smaller deviceType values first, so a device given a lower-numbered TYPE_
     * value sorts ahead of a higher one, for example TYPE_KEY_FOREVER (2) before
     * TYPE_UNKOWN_PERMISSIONS_ACTIVE (5).
     */
    public static final byte TYPE_HAVE_PERMISSIONS_NO_ACTIVED = 1;
    public static final byte TYPE_KEY_FOREVER = 2;
    public static final byte TYPE_KEY_TEMPORARY = 3;
    public static final byte TYPE_HAVE_PERMISSIONS_NO_KEY = 4;
    public static final byte TYPE_UNKOWN_PERMISSIONS_ACTIVE = 5;
    public static final byte TYPE_UNKOWN_PERMISSIONS_NO_ACTIVE = 6;
    public static final byte TYPE_NO_PERMISSIONS_NO_KEY  = 7;
    public static final byte TYPE_NO_PERMISSIONS_NO_ACTIVE  = 8;

    private byte deviceType;//unlock type
    private byte role;
    private byte upgradePermissions;
    private String deviceName;
    /**
     * equals and hashCode read only this field, so changing it while the device sits in a
     * hash-based collection leaves it under its old hash bucket.
     */
    private String deviceAddress; //to identify deviece, don't change it ever.
    private String lockVersion;
    private String newVersion;
    private boolean isConnectNet;
    /**
     * Used as the tie-breaker in compareTo, where the larger value sorts first.
     */
    private int deviceRssi;
    private boolean isOpening;
    private String deviceKey;// ble uniq identify.
    private long doorId;
    private byte keyType;
    private long startTimeMills;
    private long endTimeMills;
    private long authId;
    private long keyId;

    public LockDevice() {
    }

    public String getDeviceName(){
        return this.deviceName;
    }
    public void setDeviceName(String str){
        this.deviceName = str;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public boolean isConnectNet() {
        return isConnectNet;
    }

    public byte getRole() {
        return role;
    }

    public void setRole(byte role) {
        this.role = role;
    }

    public byte getUpgradePermissions() {
        return upgradePermissions;
    }

    public void setUpgradePermissions(byte upgradePermissions) {
        this.upgradePermissions = upgradePermissions;
    }

    public String getLockVersion() {
        return lockVersion;
    }

    public void setLockVersion(String lockVersion) {
        this.lockVersion = lockVersion;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public void setConnectNet(boolean connectNet) {
        isConnectNet = connectNet;
    }

    public boolean isOpening() {
        return isOpening;
    }

    public void setOpening(boolean opening) {
        isOpening = opening;
    }

    public byte getKeyType() {
        return keyType;
    }

    public void setKeyType(byte keyType) {
        this.keyType = keyType;
    }

    public long getStartTimeMills() {
        return startTimeMills;
    }

    public void setStartTimeMills(long startTimeMills) {
        this.startTimeMills = startTimeMills;
    }

    public long getEndTimeMills() {
        return endTimeMills;
    }

    public void setEndTimeMills(long endTimeMills) {
        this.endTimeMills = endTimeMills;
    }

    public byte getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public int getDeviceRssi() {
        return deviceRssi;
    }

    public void setDeviceRssi(int deviceRssi) {
        this.deviceRssi = deviceRssi;
    }


    public String getDeviceKey() {
        return deviceKey;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public long getDoorId() {
        return doorId;
    }

    public void setDoorId(long doorId) {
        this.doorId = doorId;
    }

    public long getAuthId() {
        return authId;
    }

    public void setAuthId(long authId) {
        this.authId = authId;
    }

    public long getKeyId() {
        return keyId;
    }

    public void setKeyId(long keyId) {
        this.keyId = keyId;
    }

    @Override
    public boolean equals(Object o) {
        // Requires this.deviceAddress to be set, because it is dereferenced when the argument is a
        // LockDevice.
        boolean isEquals;
        if (o instanceof LockDevice) {
            LockDevice lockDevice = (LockDevice) o;
            // 通过deviceAddress判断Object相等，避免对象地址不一样
            isEquals = this.deviceAddress.equals(lockDevice.getDeviceAddress());
        } else {
            // Object.equals is identity, and o cannot be this here, so null and any non-LockDevice
            // give false.
            isEquals = super.equals(o);
        }
        return isEquals;
    }

    @Override
    public int hashCode() {
        // A null address hashes to 0; otherwise the hash is the address string's own hash.
        return deviceAddress != null ? deviceAddress.hashCode() : 0;
    }

    /**
     * A null argument compares as equal (0) rather than throwing. With equal types, the stronger
     * signal sorts first: rssi -40 against -70 gives -1, so the -40 device comes before the -70
     * one.
     */
    public int compareTo(LockDevice lockDevice) {
        if (lockDevice == null) {
            return 0;
        } else if (this.deviceType == lockDevice.getDeviceType()) {
            if (this.deviceRssi == lockDevice.getDeviceRssi()) {
                return 0;
            } else if (this.deviceRssi < lockDevice.getDeviceRssi()) {
                return 1;
            } else if (this.deviceRssi > lockDevice.getDeviceRssi()){
                return -1;
            }
        } else if (this.deviceType < lockDevice.getDeviceType()){
            return -1;
        }else if (this.deviceType > lockDevice.getDeviceType()){
            return 1;
        }

        // Reached only when none of the branches above return, since every type and rssi
        // combination is covered by them.
        return 0;
    }

}
