/*
 * Carries the group and the user posted to /group/rejectAdminRole as boxed Long values;
 * InviteToBeAdminCommand has the same pair of fields.
 */
package com.taltevo.rest.group;

/**
 * The parameters the app posts to /group/rejectAdminRole.
 */
public class RejectAdminRoleCommand {
    private Long groupId;
    private Long userId;

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
