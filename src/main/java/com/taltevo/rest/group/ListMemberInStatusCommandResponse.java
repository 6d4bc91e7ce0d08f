/*
 * Holds one page of members listed by status together with nextPageAnchor, a Long of the same type
 * as the pageAnchor of ListMemberInStatusCommand; ListMembersInStatusRestResponse wraps it as its
 * response.
 */
package com.taltevo.rest.group;

import java.util.List;

/**
 * The result of a list member in status call.
 */
public class ListMemberInStatusCommandResponse {
    private List<GroupMemberDTO> members;
    private Long nextPageAnchor;

    public List<GroupMemberDTO> getMembers() {
        return members;
    }

    public void setMembers(List<GroupMemberDTO> members) {
        this.members = members;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }
}
