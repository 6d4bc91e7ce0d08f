/*
 * Holds the anchor, app id and count of a past-to-recent message fetch as boxed fields that stay
 * null until set.
 */
package com.taltevo.rest.user;

/**
 * The parameters of a fetch past to recent message request.
 */
public class FetchPastToRecentMessageCommand {
    private Long anchor;
    private Long appId;
    /**
     * No range check happens here, so a zero, negative or null count reaches the caller as given.
     */
    private Integer count;

    public Long getAnchor() {
        return anchor;
    }

    public void setAnchor(Long anchor) {
        this.anchor = anchor;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
