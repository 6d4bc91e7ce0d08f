/*
 * Holds one page of forum PostDTO values with nextPageAnchor, a Long matching the pageAnchor of
 * ListUserGroupPostCommand; ListUserGroupPostRestResponse wraps it, and both fields stay null
 * until set.
 */
package com.taltevo.rest.group;

import com.taltevo.rest.forum.PostDTO;

import java.util.List;

/**
 * The result of a list user group post call.
 */
public class ListUserGroupPostResponse {
    private Long nextPageAnchor;
    private List<PostDTO> posts;

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }

    public List<PostDTO> getPosts() {
        return posts;
    }

    public void setPosts(List<PostDTO> posts) {
        this.posts = posts;
    }
}
