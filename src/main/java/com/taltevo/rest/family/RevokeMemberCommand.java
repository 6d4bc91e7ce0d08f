/*
 * Carries the same two values as ApproveMemberCommand, an id and a member uid.
 */
package com.taltevo.rest.family;

/**
 * The parameters of a revoke member request.
 */
public class RevokeMemberCommand {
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
