package com.taltevo.rest.group;

/**
 * The parameters the app posts to /group/leave.
 */
public class LeaveGroupCommand {
    private Long groupId;

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }
}
