/*
 * Nests the people list inside a ListOperatePersonnelsResponse under the response field of
 * RestResponseBase; either level may be null.
 */
package com.taltevo.rest.pmtask;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /pmtask/listOperatePersonnels.
 */
public class ListOperatePersonnelsRestResponse extends RestResponseBase {
    private ListOperatePersonnelsResponse response;

    public ListOperatePersonnelsResponse getResponse() {
        return response;
    }

    public void setResponse(ListOperatePersonnelsResponse response) {
        this.response = response;
    }
}
