/*
 * Wraps a ListUserGroupPostResponse, the posts plus nextPageAnchor, in the RestResponseBase
 * envelope; getResponse returns null until setResponse is called.
 */
package com.taltevo.rest.group;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer envelope of /group/listUserGroupPost.
 */
public class ListUserGroupPostRestResponse extends RestResponseBase {
    private ListUserGroupPostResponse response;

    public ListUserGroupPostResponse getResponse() {
        return response;
    }

    public void setResponse(ListUserGroupPostResponse response) {
        this.response = response;
    }
}
