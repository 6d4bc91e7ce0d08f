/*
 * Extends the shared REST response base with one page of lease buildings; response carries that
 * page and its anchor and starts out null.
 */
package com.taltevo.rest.techpark.expansion;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /techpark/entry/listLeaseBuildings.
 */
public class EntryListLeaseBuildingsRestResponse extends RestResponseBase {
    private ListLeaseBuildingsResponse response;

    public ListLeaseBuildingsResponse getResponse() {
        return response;
    }

    public void setResponse(ListLeaseBuildingsResponse response) {
        this.response = response;
    }
}
