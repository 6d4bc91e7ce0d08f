/*
 * Wraps the one LaunchAdDTO answered by /launchad/getLaunchAd in the RestResponseBase envelope;
 * getResponse returns null until setResponse is called.
 */
package com.taltevo.rest.launchad;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer envelope of /launchad/getLaunchAd.
 */
public class GetLaunchAdRestResponse extends RestResponseBase {
    private LaunchAdDTO response;

    public LaunchAdDTO getResponse() {
        return response;
    }

    public void setResponse(LaunchAdDTO response) {
        this.response = response;
    }
}
