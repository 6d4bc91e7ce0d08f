/*
 * Bundles the caller's current VersionDTO with locale and realm strings; flattened by
 * StringHelper.toStringMap with a null prefix, the version parts become the keys
 * currentVersion.major, currentVersion.minor and currentVersion.revision.
 */
package com.taltevo.rest.version;

/**
 * The parameters the app posts to /version/getUpgradeInfo and /version/getVersionUrls.
 */
public class VersionRequestCommand {
    private VersionDTO currentVersion;
    private String locale;
    private String realm;

    public VersionDTO getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(VersionDTO currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getRealm() {
        return realm;
    }

    public void setRealm(String realm) {
        this.realm = realm;
    }
}
