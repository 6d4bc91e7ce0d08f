package com.taltevo.rest.user;

/**
 * The parameters of a get user snapshot info request.
 */
public class GetUserSnapshotInfoCommand {
    private Long uid;

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }
}
