/*
 * Holds the data for one QR door key: identifiers, door name, key strings, per-storey permissions
 * and timeouts. authStoreyInfo has no setter and is derived by scanning storeyInfos for the entry
 * whose storey equals authStorey. Both setAuthStorey and setStoreyInfos run that scan, so the two
 * can be set in either order. setAuthStorey clears the previous pick first. setStoreyInfos keeps
 * it when the new list is null, empty or has no match.
 */
package com.taltevo.android.plugin.accesscontrol.model;

import com.taltevo.rest.aclink.DoorLinglingAuthStoreyInfo;

import java.util.List;

public class QrKey {

    protected long id;
    protected String qrDriver;//全球统一二维码驱动
    protected String doorName;
    protected String qrCodeKey;
    private long authStorey;
    /**
     * Derived field; only setAuthStorey and setStoreyInfos assign it.
     */
    private DoorLinglingAuthStoreyInfo authStoreyInfo;
    private int authLevel;//层数：权限等级
    private String linglingId;//锁上的ID
    private long qrTimeout;//二维码失效时间
    private List<String> keys;//二维码解析出来认证信息的三段十六进制数字字符串
    private List<Integer> storeyAuthList;//用户对应楼层是否有权限
    private List<DoorLinglingAuthStoreyInfo> storeyInfos;
    private long currentTime;
    private long qrImageTimeout;//二维码图片失效时间

    public QrKey() {
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }



    public String getQrDriver(){
        return this.qrDriver;
    }
    public void setQrDriver(String str){
        this.qrDriver = str;
    }


    public String getDoorName(){
        return this.doorName;
    }
    public void setDoorName(String str){
        this.doorName = str;
    }

    public String getQrCodeKey() {
        return qrCodeKey;
    }

    public void setQrCodeKey(String qrCodeKey) {
        this.qrCodeKey = qrCodeKey;
    }

    public long getAuthStorey() {
        return authStorey;
    }

    public void setAuthStorey(long authStorey) {
        this.authStorey = authStorey;
        authStoreyInfo = null;

        // A null or empty list, or a list with no match, leaves authStoreyInfo null, so an
        // earlier pick does not survive a new authStorey.
        if (storeyInfos == null || storeyInfos.size() == 0) {
            return;
        }

        // the last storey info matching authStorey wins
        for (int i = 0; i < storeyInfos.size(); i++) {
            if (storeyInfos.get(i) == null) {
                continue;
            }

            // A missing storey counts as floor 0. With storeys [3, null, 5] and authStorey 0, the
            // null-storey entry is chosen.
            long tempFloor;
            if (storeyInfos.get(i).getStorey() == null) {
                tempFloor = 0;
            }
            else {
                tempFloor = storeyInfos.get(i).getStorey();
            }

            if (tempFloor == authStorey) {
                authStoreyInfo = storeyInfos.get(i);
            }
        }



    }

    /**
     * Returns null until a storeyInfos entry has matched authStorey, and may be a stale match
     * after setStoreyInfos is given a list with no match.
     */
    public DoorLinglingAuthStoreyInfo getAuthStoreyInfo() {
        return authStoreyInfo;
    }

    public int getAuthLevel() {
        return authLevel;
    }

    public void setAuthLevel(int authLevel) {
        this.authLevel = authLevel;
    }

    public String getLinglingId() {
        return linglingId;
    }

    public void setLinglingId(String linglingId) {
        this.linglingId = linglingId;
    }

    public long getQrTimeout() {
        return qrTimeout;
    }

    public void setQrTimeout(long qrTimeout) {
        this.qrTimeout = qrTimeout;
    }

    public List<String> getKeys() {
        return keys;
    }

    public void setKeys(List<String> keys) {
        this.keys = keys;
    }

    public List<Integer> getStoreyAuthList() {
        return storeyAuthList;
    }

    public void setStoreyAuthList(List<Integer> storeyAuthList) {
        this.storeyAuthList = storeyAuthList;
    }

    public List<DoorLinglingAuthStoreyInfo> getStoreyInfos() {
        return storeyInfos;
    }

    /**
     * Unlike setAuthStorey, this does not reset authStoreyInfo first. A null or empty list returns
     * here and leaves whatever entry was matched before.
     */
    public void setStoreyInfos(List<DoorLinglingAuthStoreyInfo> storeyInfos) {
        this.storeyInfos = storeyInfos;

        if (storeyInfos == null || storeyInfos.size() == 0) {
            return;
        }

        // the last storey info matching authStorey wins
        for (int i = 0; i < storeyInfos.size(); i++) {
            if (storeyInfos.get(i) == null) {
                continue;
            }

            long tempFloor;
            // Same rule as in setAuthStorey: a null storey is treated as floor 0, so it matches an
            // authStorey of 0.
            if (storeyInfos.get(i).getStorey() == null) {
                tempFloor = 0;
            }
            else {
                tempFloor = storeyInfos.get(i).getStorey();
            }

            if (tempFloor == authStorey) {
                authStoreyInfo = storeyInfos.get(i);
            }
        }
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public long getQrImageTimeout() {
        return qrImageTimeout;
    }

    public void setQrImageTimeout(long qrImageTimeout) {
        this.qrImageTimeout = qrImageTimeout;
    }
}
