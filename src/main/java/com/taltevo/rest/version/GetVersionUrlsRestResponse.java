/*
 * RestResponseBase subclass whose single response field holds a VersionUrlResponse; the getter
 * returns exactly what the setter last stored, or null before any set.
 */
package com.taltevo.rest.version;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer envelope of /version/getVersionUrls.
 */
public class GetVersionUrlsRestResponse extends RestResponseBase {
    private VersionUrlResponse response;

    public VersionUrlResponse getResponse() {
        return response;
    }

    public void setResponse(VersionUrlResponse response) {
        this.response = response;
    }
}
