/*
 * Carries one door key as the key lists return it. ListAesUserKeyByUserResponse holds a list of
 * these, and each key ties a user to a door through an authorisation. An elevator-control key also
 * nests a DoorLinglingExtraKeyDTO with its storeys and code timing.
 */
package com.taltevo.rest.aclink;

/**
 * A door key of the user: the door, its hardware id and secret, and how long the key holds; doorName and qrDriver
 * (the QR code it is shown as) with, for elevator-control codes, linglingExtra.
 */
public class AesUserKeyDTO {
    /**
     * The key's own id, distinct from doorId and authId, which name the door and the authorisation
     * behind the key.
     */
    private Long id;
    private Long userId;
    private Long doorId;
    private Long authId;
    private String hardwareId;
    private String secret;
    /**
     * A Byte code whose values this class does not define; it is null until set.
     */
    private Byte keyType;
    private Long expireTimeMs;
    private String doorName;
    private String qrDriver;
    /**
     * The setter keeps the given object itself rather than a copy, so later changes to that object
     * show through this key.
     */
    private DoorLinglingExtraKeyDTO linglingExtra;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getDoorId() {
        return doorId;
    }

    public void setDoorId(Long doorId) {
        this.doorId = doorId;
    }

    public Long getAuthId() {
        return authId;
    }

    public void setAuthId(Long authId) {
        this.authId = authId;
    }

    public String getHardwareId() {
        return hardwareId;
    }

    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public Byte getKeyType() {
        return keyType;
    }

    public void setKeyType(Byte keyType) {
        this.keyType = keyType;
    }

    public Long getExpireTimeMs() {
        return expireTimeMs;
    }

    public void setExpireTimeMs(Long expireTimeMs) {
        this.expireTimeMs = expireTimeMs;
    }

    public String getDoorName() {
        return doorName;
    }

    public void setDoorName(String doorName) {
        this.doorName = doorName;
    }

    public String getQrDriver() {
        return qrDriver;
    }

    public void setQrDriver(String qrDriver) {
        this.qrDriver = qrDriver;
    }

    public DoorLinglingExtraKeyDTO getLinglingExtra() {
        return linglingExtra;
    }

    public void setLinglingExtra(DoorLinglingExtraKeyDTO linglingExtra) {
        this.linglingExtra = linglingExtra;
    }
}
