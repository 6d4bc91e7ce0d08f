/*
 * Mutable holder of a contacts-by-scene request: a byte flag, an organization id and a scene
 * token, each stored and returned unchanged.
 */
package com.taltevo.rest.ui.user;

/**
 * The parameters of a list contacts by scene request.
 */
public class ListContactsBySceneCommand {
    /**
     * A boxed Byte, so an unset flag reads as null rather than 0.
     */
    private Byte isSignedup;
    private Long organizationId;
    private String sceneToken;

    public Byte getIsSignedup() {
        return isSignedup;
    }

    public void setIsSignedup(Byte isSignedup) {
        this.isSignedup = isSignedup;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public String getSceneToken() {
        return sceneToken;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }
}
