package com.taltevo.rest.ui.group;

/**
 * The parameters the app posts to /ui/group/listNearbyGroupsByScene.
 */
public class ListNearbyGroupBySceneCommand {
    private Integer pageOffset;

    public Integer getPageOffset() {
        return pageOffset;
    }

    public void setPageOffset(Integer pageOffset) {
        this.pageOffset = pageOffset;
    }
}
