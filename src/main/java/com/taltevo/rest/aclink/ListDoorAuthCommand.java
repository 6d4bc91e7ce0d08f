package com.taltevo.rest.aclink;

/**
 * The parameters of /aclink/listAuthHistory: the page to list, null for the first.
 */
public class ListDoorAuthCommand {
    private Long pageAnchor;

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
