package com.taltevo.rest.forum;

import java.util.List;

/**
 * A page of posts, with the anchor of the next page (null on the last page).
 */
public class ListPostCommandResponse {
    private List<PostDTO> posts;
    private Long nextPageAnchor;

    public List<PostDTO> getPosts() {
        return posts;
    }

    public void setPosts(List<PostDTO> posts) {
        this.posts = posts;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }
}
