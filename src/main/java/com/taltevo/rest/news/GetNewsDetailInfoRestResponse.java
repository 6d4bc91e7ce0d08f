/*
 * Adds a typed news detail payload to RestResponseBase.
 */
package com.taltevo.rest.news;

import com.taltevo.rest.RestResponseBase;

/**
 * REST envelope of the getNewsDetailInfo answer.
 */
public class GetNewsDetailInfoRestResponse extends RestResponseBase {
    /**
     * Null until set, so a reader checks it before reading any news field.
     */
    private GetNewsDetailInfoResponse response;

    public GetNewsDetailInfoResponse getResponse() {
        return response;
    }

    public void setResponse(GetNewsDetailInfoResponse response) {
        this.response = response;
    }
}
