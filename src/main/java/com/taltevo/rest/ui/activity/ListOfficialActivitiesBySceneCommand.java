package com.taltevo.rest.ui.activity;

/**
 * Parameters of the listOfficialActivitiesByScene call.
 */
public class ListOfficialActivitiesBySceneCommand {
    private Long pageAnchor;

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
