package com.taltevo.rest.recommend;

/**
 * A user that the server recommends.
 */
public class RecommendUserInfo {
    private Long userId;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
