package com.taltevo.rest.group;

/**
 * The parameters the app posts to /group/listMembersInRole.
 */
public class ListMemberInRoleCommand {
    private Long pageAnchor;

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
