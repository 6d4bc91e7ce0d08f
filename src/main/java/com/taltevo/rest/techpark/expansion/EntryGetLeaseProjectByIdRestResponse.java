/*
 * Extends the shared REST response base with one LeaseProjectDTO payload, held in response and
 * null until a setter fills it.
 */
package com.taltevo.rest.techpark.expansion;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /techpark/entry/getLeaseProjectById.
 */
public class EntryGetLeaseProjectByIdRestResponse extends RestResponseBase {
    private LeaseProjectDTO response;

    public LeaseProjectDTO getResponse() {
        return response;
    }

    public void setResponse(LeaseProjectDTO response) {
        this.response = response;
    }
}
