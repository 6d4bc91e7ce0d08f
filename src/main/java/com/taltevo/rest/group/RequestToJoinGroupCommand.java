/*
 * Carries the group to join and an inviterId as boxed Long values; one class serves both join
 * endpoints, so a field added here is posted by both.
 */
package com.taltevo.rest.group;

/**
 * The parameters the app posts to /group/requestToJoin and /group/requestToJoinGroupByQRCode.
 */
public class RequestToJoinGroupCommand {
    private Long groupId;
    private Long inviterId;

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Long getInviterId() {
        return inviterId;
    }

    public void setInviterId(Long inviterId) {
        this.inviterId = inviterId;
    }
}
