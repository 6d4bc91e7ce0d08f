/*
 * Points the base request at /techpark/entry/listForRents with the caller's
 * ListBuildingForRentCommand and parses replies as EntryListForRentsRestResponse. Paging and
 * caching are left to the caller.
 */
package com.taltevo.android.rest.techpark.entry;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.expansion.EntryListForRentsRestResponse;
import com.taltevo.rest.techpark.expansion.ListBuildingForRentCommand;

/**
 * Lists the spaces for rent (/techpark/entry/listForRents), page by page.
 */
public class ListForRentsRequest extends RestRequestBase {

    public ListForRentsRequest(Context context, ListBuildingForRentCommand command) {
        super(context, command);
        setApi("/techpark/entry/listForRents");
        setResponseClazz(EntryListForRentsRestResponse.class);
    }
}
