/*
 * Carries the group, a page anchor and a status filter posted to /group/listMembersInStatus; each
 * is boxed, so an unset one stays null.
 */
package com.taltevo.rest.group;

/**
 * The parameters the app posts to /group/listMembersInStatus.
 */
public class ListMemberInStatusCommand {
    private Long groupId;
    private Long pageAnchor;
    /**
     * GroupMemberStatus.fromCode decodes this code: 1 is ACTIVE, 2 is INACTIVE, anything else
     * null.
     */
    private Byte status;

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }
}
