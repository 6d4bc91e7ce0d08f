/*
 * Holds a group detail action's group id, inviter id, private flag and scan-join URL string, with
 * plain accessors and no validation.
 */
package com.taltevo.rest.common;

/**
 * The data of a launchpad "group detail" action; Action2Router reads it from JSON.
 */
public class GroupDetailActionData {
    private Long groupId;
    private Long inviterId;
    /**
     * A Byte here, while UserGroupActionData keeps its privateFlag as an Integer, so one cannot be
     * assigned to the other without conversion.
     */
    private Byte privateFlag;
    private String scanJoinUrl;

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

    public Byte getPrivateFlag() {
        return privateFlag;
    }

    public void setPrivateFlag(Byte privateFlag) {
        this.privateFlag = privateFlag;
    }

    public String getScanJoinUrl() {
        return scanJoinUrl;
    }

    public void setScanJoinUrl(String scanJoinUrl) {
        this.scanJoinUrl = scanJoinUrl;
    }
}
