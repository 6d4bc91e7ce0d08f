/*
 * Wraps the GroupDTO list of /group/listPublicGroups directly in the RestResponseBase envelope,
 * with no page anchor, unlike the member and post listings.
 */
package com.taltevo.rest.group;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * The answer envelope of /group/listPublicGroups.
 */
public class ListPublicGroupsRestResponse extends RestResponseBase {
    private List<GroupDTO> response;

    public List<GroupDTO> getResponse() {
        return response;
    }

    public void setResponse(List<GroupDTO> response) {
        this.response = response;
    }
}
