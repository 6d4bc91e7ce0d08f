/*
 * Sends a ListMemberInStatusCommand to /group/listMembersInStatus, expects a
 * ListMembersInStatusRestResponse, and keeps the page anchor sent with the command for callers to
 * read back.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.ListMemberInStatusCommand;
import com.taltevo.rest.group.ListMembersInStatusRestResponse;

public class ListMembersInStatusRequest extends RestRequestBase {

	/**
	 * Holds the anchor taken from the command at construction, not one read from the response;
	 * null for a null command.
	 */
	private Long nextPageAnchor;

    public ListMembersInStatusRequest(Context context, ListMemberInStatusCommand command) {
        super(context, command);

        setApi("/group/listMembersInStatus");

        setResponseClazz(ListMembersInStatusRestResponse.class);

        // Endpoint and response type are set before this check, so a null command still yields a
        // usable request.
        if (command == null) {
            return;
        }

        nextPageAnchor = command.getPageAnchor();
    }

	public Long getRequestPageAnchor() {
		return nextPageAnchor;
	}
}
