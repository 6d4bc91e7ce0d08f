package com.taltevo.rest.aclink;

/**
 * The parameters of /aclink/remoteOpenByHardwareId: the lock to open.
 */
public class AclinkRemoteOpenByHardwareIdCommand {
    private String hardwareId;

    public String getHardwareId() {
        return hardwareId;
    }

    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }
}
