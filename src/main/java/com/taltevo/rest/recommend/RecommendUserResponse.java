package com.taltevo.rest.recommend;

import java.util.List;

/**
 * The result of a recommend user call.
 */
public class RecommendUserResponse {
    private List<RecommendUserInfo> users;

    public List<RecommendUserInfo> getUsers() {
        return users;
    }

    public void setUsers(List<RecommendUserInfo> users) {
        this.users = users;
    }
}
