package com.taltevo.android.plugin.accesscontrol.model;

/**
 * One door key of the user, as cached for opening by Bluetooth: the lock's MAC address (the key's hardwareId), the
 * Base64 AES key and the ids the open log reports.
 */
public class KeyItem {
    private String macAddress;
    private String key;
    private byte keyType;
    private long doorId;
    private long authId;
    private long keyId;
    private long endTimeMills;

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public byte getKeyType() {
        return keyType;
    }

    public void setKeyType(byte keyType) {
        this.keyType = keyType;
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

    public long getEndTimeMills() {
        return endTimeMills;
    }

    public void setEndTimeMills(long endTimeMills) {
        this.endTimeMills = endTimeMills;
    }
}
