/*
 * Holds one page of search results as a list of post DTOs, plus a Long anchor for requesting the
 * following page; both are plain properties that may be null.
 */
package com.taltevo.rest.forum;

import java.util.List;

/**
 * Payload of the search answer.
 */
public class SearchResponse {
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
