/*
 * Builds the request for the /enterprise/searchEnterprise endpoint and parses replies as
 * SearchEnterpriseRestResponse. It keeps the command's keyword so callers can read it back with
 * getKeyWord after the call.
 */
package com.taltevo.android.rest.enterprise;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.enterprise.SearchEnterpriseCommand;
import com.taltevo.rest.enterprise.SearchEnterpriseRestResponse;

public class SearchEnterprisesRequest extends RestRequestBase {
    private String mKeyWord;

    public SearchEnterprisesRequest(Context context, SearchEnterpriseCommand request) {
        super(context, request);
        setApi("/enterprise/searchEnterprise");
        setResponseClazz(SearchEnterpriseRestResponse.class);

        // With a null command the api and response class are still set, but the keyword stays
        // null.
        if (null == request) {
            return;
        }

        mKeyWord = request.getKeyword();
    }

    public String getKeyWord() {
        return mKeyWord;
    }
}
