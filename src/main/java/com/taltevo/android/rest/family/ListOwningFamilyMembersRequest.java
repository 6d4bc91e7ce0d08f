/*
 * Wraps a ListOwningFamilyMembersCommand for the /family/listOwningFamilyMembers endpoint and
 * parses the reply as ListOwningFamilyMembersRestResponse; all sending, parsing and callbacks come
 * from RestRequestBase.
 */
package com.taltevo.android.rest.family;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.family.ListOwningFamilyMembersCommand;
import com.taltevo.rest.family.ListOwningFamilyMembersRestResponse;

public class ListOwningFamilyMembersRequest extends RestRequestBase {

	public ListOwningFamilyMembersRequest(Context context, ListOwningFamilyMembersCommand request) {
		super(context, request);
		setApi("/family/listOwningFamilyMembers");
		setResponseClazz(ListOwningFamilyMembersRestResponse.class);
	}
}
