/*
 * Pairs a nullable Byte forceFlag with the VersionDTO named as the target; this class defines no
 * values for the flag, and both fields stay null until set.
 */
package com.taltevo.rest.version;

/**
 * The result of an upgrade info call.
 */
public class UpgradeInfoResponse {
    private Byte forceFlag;
    private VersionDTO targetVersion;

    public Byte getForceFlag() {
        return forceFlag;
    }

    public void setForceFlag(Byte forceFlag) {
        this.forceFlag = forceFlag;
    }

    public VersionDTO getTargetVersion() {
        return targetVersion;
    }

    public void setTargetVersion(VersionDTO targetVersion) {
        this.targetVersion = targetVersion;
    }
}
