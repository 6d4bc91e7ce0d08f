package com.taltevo.rest.ui.forum;

/**
 * Parameters added to a topic filter's action url to page it.
 */
public class ListFilterTopicsCommand {
    private Long pageAnchor;

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
