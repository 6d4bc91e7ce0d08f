/*
 * Carries only a parentId, a boxed Long that stays null until set and is never checked here.
 */
package com.taltevo.rest.yellowPage;

/**
 * Parameters of the getServiceAllianceDisplayMode call.
 */
public class GetServiceAllianceDisplayModeCommand {
    private Long parentId;

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }
}
