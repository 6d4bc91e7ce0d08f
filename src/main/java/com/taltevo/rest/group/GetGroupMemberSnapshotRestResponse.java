package com.taltevo.rest.group;

import com.taltevo.rest.RestResponseBase;

/**
 * A REST answer envelope; its payload is in response.
 */
public class GetGroupMemberSnapshotRestResponse extends RestResponseBase {
    private GroupMemberDTO response;

    public GroupMemberDTO getResponse() {
        return response;
    }

    public void setResponse(GroupMemberDTO response) {
        this.response = response;
    }
}
