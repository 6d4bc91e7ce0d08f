/*
 * Collects a device's description for one statistics post: access, carrier, country and language,
 * the device's brand, model and id, its time, imei, mc, OS version, screen resolution, scene token
 * and time zone. Every field is a plain mutable value that is set and read on its own, and nothing
 * here validates, trims or converts any of them, so callers must fill in what the receiving side
 * expects.
 */
package com.taltevo.rest.statistics.event;

/**
 * The parameters of a stat post device request.
 */
public class StatPostDeviceCommand {
    private String access;
    private String carrier;
    private String country;
    private String deviceBrand;
    private String deviceId;
    private String deviceModel;
    /**
     * The only non-string field; boxed, so an unset time stays null rather than 0, and no unit or
     * time zone conversion happens here.
     */
    private Long deviceTime;
    private String imei;
    private String language;
    private String mc;
    private String osVersion;
    private String resolution;
    /**
     * Kept as opaque text; this class neither parses nor checks the token.
     */
    private String sceneToken;
    /**
     * A free-form string, not a parsed zone, so any text is accepted.
     */
    private String timezone;

    public String getAccess() {
        return access;
    }

    public void setAccess(String access) {
        this.access = access;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getDeviceBrand() {
        return deviceBrand;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public Long getDeviceTime() {
        return deviceTime;
    }

    public void setDeviceTime(Long deviceTime) {
        this.deviceTime = deviceTime;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getSceneToken() {
        return sceneToken;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }
}
