/*
 * Mutable holder of a layout request: a scene token, a name and a version code, stored and
 * returned unchanged by plain accessors.
 */
package com.taltevo.rest.ui.launchpad;

/**
 * Parameters of the getLaunchPadLayoutByScene call.
 */
public class GetLaunchPadLayoutBySceneCommand {
    private String sceneToken;
    private String name;
    /**
     * A boxed Long, so an unset version code is null rather than 0.
     */
    private Long versionCode;

    public String getSceneToken() {
        return sceneToken;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(Long versionCode) {
        this.versionCode = versionCode;
    }
}
