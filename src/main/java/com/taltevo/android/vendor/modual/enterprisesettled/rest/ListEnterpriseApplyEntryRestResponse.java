/*
 * Holds the reply body of the apply-entry list call. It keeps the base response fields plus one
 * ListEnterpriseApplyEntryResponse, which stays null until set through the setter.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.rest;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.techpark.expansion.ListEnterpriseApplyEntryResponse;

/**
 * The answer of /techpark/entry/listApplyEntrys.
 */
public class ListEnterpriseApplyEntryRestResponse extends RestResponseBase {
    private ListEnterpriseApplyEntryResponse response;

    public ListEnterpriseApplyEntryResponse getResponse() {
        return response;
    }

    public void setResponse(ListEnterpriseApplyEntryResponse response) {
        this.response = response;
    }
}
