/*
 * Sends a ListMemberInRoleCommand to /group/listMembersInRole, expects a
 * ListMembersInRoleRestResponse, and keeps the page anchor the command carried so callers can tell
 * which page this request asked for.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.ListMemberInRoleCommand;
import com.taltevo.rest.group.ListMembersInRoleRestResponse;

public class ListMembersInRoleRequest extends RestRequestBase {

	/**
	 * Copy of the command's page anchor; null when the command is null or had no anchor.
	 */
	private Long requestPageAnchor;

    public ListMembersInRoleRequest(Context context, ListMemberInRoleCommand command) {
        super(context, command);

        setApi("/group/listMembersInRole");

        setResponseClazz(ListMembersInRoleRestResponse.class);

        // With a null command the endpoint and response type are still set; only the anchor copy
        // is skipped.
        if (command == null) {
            return;
        }

        requestPageAnchor = command.getPageAnchor();
    }

	public Long getRequestPageAnchor() {
		return requestPageAnchor;
	}
}
