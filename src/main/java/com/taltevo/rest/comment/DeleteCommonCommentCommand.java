/*
 * Holds the two values a delete call sends, a comment id and an owner token, both nullable and set
 * through plain setters.
 */
package com.taltevo.rest.comment;

/**
 * Parameters of the deleteCommonComment call.
 */
public class DeleteCommonCommentCommand {
    private Long id;
    private String ownerToken;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOwnerToken() {
        return ownerToken;
    }

    public void setOwnerToken(String ownerToken) {
        this.ownerToken = ownerToken;
    }
}
