package com.taltevo.rest.group;

/**
 * The parameters the app posts to /group/search.
 */
public class SearchGroupCommand {
    private Long pageAnchor;

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
