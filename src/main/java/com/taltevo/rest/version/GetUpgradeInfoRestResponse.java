/*
 * RestResponseBase subclass whose single response field holds an UpgradeInfoResponse; the getter
 * returns exactly what the setter last stored, or null before any set.
 */
package com.taltevo.rest.version;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer envelope of /version/getUpgradeInfo.
 */
public class GetUpgradeInfoRestResponse extends RestResponseBase {
    private UpgradeInfoResponse response;

    public UpgradeInfoResponse getResponse() {
        return response;
    }

    public void setResponse(UpgradeInfoResponse response) {
        this.response = response;
    }
}
