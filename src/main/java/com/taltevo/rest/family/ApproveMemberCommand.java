/*
 * Carries the id and the member uid of an approval request; plain accessors.
 */
package com.taltevo.rest.family;

/**
 * The parameters the app posts to /family/approveMember.
 */
public class ApproveMemberCommand {
    /**
     * Both values are boxed Longs with no null or range check.
     */
    private Long id;
    private Long memberUid;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getMemberUid() {
        return memberUid;
    }

    public void setMemberUid(Long memberUid) {
        this.memberUid = memberUid;
    }
}
