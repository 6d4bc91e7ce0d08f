package com.taltevo.rest.family;

/**
 * A family member as the server describes it.
 */
public class FamilyMemberDTO {
    private Long memberUid;

    public Long getMemberUid() {
        return memberUid;
    }

    public void setMemberUid(Long memberUid) {
        this.memberUid = memberUid;
    }
}
