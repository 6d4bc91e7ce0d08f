package com.taltevo.rest.group;

/**
 * The parameters of a get group member snapshot request.
 */
public class GetGroupMemberSnapshotCommand {
    private Long groupId;
    private Long memberId;

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }
}
