package com.taltevo.rest.user;

/**
 * The parameters the app posts to /user/listTopicFavorite.
 */
public class ListUserFavoriteTopicCommand {
    private Long pageAnchor;

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
