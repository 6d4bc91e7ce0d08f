/*
 * Sends a group search command to the search path and parses the reply as a search response,
 * keeping the command's page anchor so it can be read back later.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.SearchGroupCommand;
import com.taltevo.rest.group.SearchRestResponse;

public class SearchRequest extends RestRequestBase {

    /**
     * Null when the command was null or carried no anchor.
     */
    private Long nextPageAnchor;
    
    public SearchRequest(Context context, SearchGroupCommand command) {
        super(context, command);

        setApi("/group/search");
        setResponseClazz(SearchRestResponse.class);
        if (null != command) {
            nextPageAnchor = command.getPageAnchor();
        }
    }

    /**
     * Returns the anchor captured at construction, not one read from the response.
     */
    public Long getRequestPageAnchor() {
        return nextPageAnchor;
    }
}
