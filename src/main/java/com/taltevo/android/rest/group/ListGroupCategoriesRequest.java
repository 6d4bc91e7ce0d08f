/*
 * Wraps a ListGroupCategoriesCommand as a request to /group/listGroupCategories and registers
 * ListGroupCategoriesRestResponse as the type the base request should produce from the reply.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.ListGroupCategoriesCommand;
import com.taltevo.rest.group.ListGroupCategoriesRestResponse;

public class ListGroupCategoriesRequest extends RestRequestBase {
    
    public ListGroupCategoriesRequest(Context context, ListGroupCategoriesCommand command) {
        super(context, command);

        // The endpoint path is relative and is set after super so that the base request already
        // holds the command.
        setApi("/group/listGroupCategories");

        setResponseClazz(ListGroupCategoriesRestResponse.class);
    }
    
}
