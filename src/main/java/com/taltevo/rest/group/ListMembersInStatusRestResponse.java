/*
 * Wraps a ListMemberInStatusCommandResponse, the members plus nextPageAnchor, in the
 * RestResponseBase envelope; getResponse is null until set, so check it before reading its fields.
 */
package com.taltevo.rest.group;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer envelope of /group/listMembersInStatus.
 */
public class ListMembersInStatusRestResponse extends RestResponseBase {
    private ListMemberInStatusCommandResponse response;

    public ListMemberInStatusCommandResponse getResponse() {
        return response;
    }

    public void setResponse(ListMemberInStatusCommandResponse response) {
        this.response = response;
    }
}
