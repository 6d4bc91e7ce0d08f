/*
 * Holds one page of PostDTO results plus a Long anchor, and is the payload of both
 * ListPostedTopicsRestResponse and ListTopicFavoriteRestResponse.
 */
package com.taltevo.rest.user;

import com.taltevo.rest.forum.PostDTO;

import java.util.List;

/**
 * The result of a list post call.
 */
public class ListPostResponse {
    /**
     * Boxed, so it stays null until set; it has the same Long type as the pageAnchor fields of the
     * list commands.
     */
    private Long nextPageAnchor;
    private List<PostDTO> postDtos;

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }

    public List<PostDTO> getPostDtos() {
        return postDtos;
    }

    public void setPostDtos(List<PostDTO> postDtos) {
        this.postDtos = postDtos;
    }
}
