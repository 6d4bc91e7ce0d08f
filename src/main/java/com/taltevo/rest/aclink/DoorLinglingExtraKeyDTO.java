/*
 * Groups the extra data an elevator-control key nests in AesUserKeyDTO. It holds the lock id, the
 * QR key and a list of codes, and the allowed storeys in two forms: bare numbers and numbered
 * names. It also holds an authorisation level, a default storey and a QR timeout. Each setter
 * stores the value or list passed in as it is.
 */
package com.taltevo.rest.aclink;

import java.util.List;

/**
 * What an elevator-control (lingling) QR key carries besides the key: the lock's id, the key's codes, which storeys
 * it opens, its level, the storey chosen by default and how long a drawn code holds (s).
 */
public class DoorLinglingExtraKeyDTO {
    private String linglingId;
    private String qrCodeKey;
    /**
     * All three lists keep the caller's list object rather than a copy, and each stays null until
     * set.
     */
    private List<String> keys;
    /**
     * storeyAuthList holds storey numbers alone, while storeyInfos pairs each storey with its
     * display name; this class does not keep the two in step.
     */
    private List<Integer> storeyAuthList;
    private List<DoorLinglingAuthStoreyInfo> storeyInfos;
    private Integer authLevel;
    /**
     * A Long, while storeyAuthList and DoorLinglingAuthStoreyInfo.storey use Integer. Long.equals
     * of an Integer is always false, so convert both to one type before comparing, e.g.
     * authStorey.intValue() == 3.
     */
    private Long authStorey;
    private Long qrTimeout;

    public String getLinglingId() {
        return linglingId;
    }

    public void setLinglingId(String linglingId) {
        this.linglingId = linglingId;
    }

    public String getQrCodeKey() {
        return qrCodeKey;
    }

    public void setQrCodeKey(String qrCodeKey) {
        this.qrCodeKey = qrCodeKey;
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

    public void setStoreyInfos(List<DoorLinglingAuthStoreyInfo> storeyInfos) {
        this.storeyInfos = storeyInfos;
    }

    public Integer getAuthLevel() {
        return authLevel;
    }

    public void setAuthLevel(Integer authLevel) {
        this.authLevel = authLevel;
    }

    public Long getAuthStorey() {
        return authStorey;
    }

    public void setAuthStorey(Long authStorey) {
        this.authStorey = authStorey;
    }

    public Long getQrTimeout() {
        return qrTimeout;
    }

    public void setQrTimeout(Long qrTimeout) {
        this.qrTimeout = qrTimeout;
    }
}
