package com.taltevo.rest.group;

/**
 * The parameters the app posts to /group/listBroadcasts.
 */
public class ListBroadcastsCommand {
    private Long groupId;

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }
}
