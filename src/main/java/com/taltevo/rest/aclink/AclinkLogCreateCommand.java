package com.taltevo.rest.aclink;

/**
 * The parameters of /aclink/createAclinkLog: one door opening by Bluetooth (the lock, its door, the key and
 * authorisation used, and when).
 */
public class AclinkLogCreateCommand {
    private String hardwareId;
    private Long doorId;
    private Long authId;
    private Long keyId;
    private Long logTime;

    public String getHardwareId() {
        return hardwareId;
    }

    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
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

    public Long getKeyId() {
        return keyId;
    }

    public void setKeyId(Long keyId) {
        this.keyId = keyId;
    }

    public Long getLogTime() {
        return logTime;
    }

    public void setLogTime(Long logTime) {
        this.logTime = logTime;
    }
}
