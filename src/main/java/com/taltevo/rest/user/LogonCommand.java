/*
 * Holds the credentials and context that a password logon sends, all as boxed or String fields
 * that stay null until set.
 */
package com.taltevo.rest.user;

/**
 * The parameters the app posts to /user/logon.
 */
public class LogonCommand {
    /**
     * The Integer regionCode sits beside the String userIdentifier; nothing here combines or
     * validates the two, so both reach the caller exactly as set.
     */
    private Integer regionCode;
    private String userIdentifier;
    private String deviceIdentifier;
    private Integer namespaceId;
    /**
     * The password is kept as a plain String in this object; no hashing or checking happens in
     * this class.
     */
    private String password;

    public Integer getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(Integer regionCode) {
        this.regionCode = regionCode;
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    public String getDeviceIdentifier() {
        return deviceIdentifier;
    }

    public void setDeviceIdentifier(String deviceIdentifier) {
        this.deviceIdentifier = deviceIdentifier;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
